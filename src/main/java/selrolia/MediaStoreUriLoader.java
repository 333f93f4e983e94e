package selrolia;

import android.content.Context;
import android.net.Uri;

import files.FileUtils;
import loading.Options;
import signature.ObjectKey;

/** Loads matching {@link Uri}s as files through a {@link ContentUriFetcher}. */
public final class MediaStoreUriLoader implements ModelLoader {
  private final Context context;

  public MediaStoreUriLoader(Context context) {
    this.context = context;
  }

  @Override
  public boolean handles(Object data) {
    return FileUtils.isMediaStoreUri((Uri) data);
  }

  @Override
  public ModelLoadData buildLoadData(Object data, int width, int height, Options options) {
    Uri uri = (Uri) data;
    // The URI itself is the cache key, so equal URIs share a cached result.
    return new ModelLoadData(new ObjectKey(uri),
            new ContentUriFetcher(context, uri));
  }

}
