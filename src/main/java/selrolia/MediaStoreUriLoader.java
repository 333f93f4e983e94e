/*
 * Accepts only URIs that MediaStoreUtil recognises as media store URIs. It builds load data keyed
 * on the URI alone and fetched by a ContentUriFetcher bound to the stored context.
 */
package selrolia;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

/** Loads matching {@link Uri}s as files through a {@link ContentUriFetcher}. */
public final class MediaStoreUriLoader implements ModelLoader<Uri, File> {
  private final Context context;

  public MediaStoreUriLoader(Context context) {
    this.context = context;
  }

  @Override
  public boolean handles(Uri data) {
    return MediaStoreUtil.isMediaStoreUri(data);
  }

  @Override
  public LoadData<File> buildLoadData(Uri data, int width, int height, Options options) {
    Uri uri = data;
    // Width, height and options are not used, so every requested size of a URI shares one key.
    return new LoadData<>(new ObjectKey(uri),
            new ContentUriFetcher(context, uri));
  }

}
