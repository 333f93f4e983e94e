/*
 * A Glide factory that gives each build call a new MediaStoreUriLoader sharing this factory's
 * context. It holds no other state, so teardown has nothing to release.
 */
package selrolia;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;

/**
 * Builds {@link MediaStoreUriLoader}s.
 */
public final class MediaStoreUriLoaderFactory implements ModelLoaderFactory<Uri, File> {
  private final Context context;

  public MediaStoreUriLoaderFactory(Context context) {
    this.context = context;
  }

  @Override
  public void teardown() {
    // Do nothing.
  }

  @Override
  public ModelLoader<Uri, File> build(MultiModelLoaderFactory multiFactory) {
    return new MediaStoreUriLoader(context);
  }
}
