package selrolia;

import android.content.Context;

/**
 * Builds {@link MediaStoreUriLoader}s.
 */
public final class MediaStoreUriLoaderFactory implements LoaderFactory {
  private final Context context;

  public MediaStoreUriLoaderFactory(Context context) {
    this.context = context;
  }

  /**
   * Holds no resources, so teardown has nothing to release.
   */
  @Override
  public void teardown() {
    // Do nothing.
  }

  @Override
  public ModelLoader build(MultiLoaderFactory multiFactory) {
    // Each build returns a new loader sharing the same context.
    return new MediaStoreUriLoader(context);
  }
}
