/*
 * Loads Android asset URIs through Glide's asset fetcher and keys each load by the URI. The
 * fetcher mode comes from the variant of the factory that built this loader, so that factory must
 * be an AssetLoaderFactory.
 */
package selrolia;

import android.content.res.AssetManager;
import android.net.Uri;

import loading.Options;
import signature.ObjectKey;

public final class AssetUriLoader implements ModelLoader {
  private final AssetFetcherFactory assetLoaderFactory;
  private final AssetManager assetManager;

  public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory assetLoaderFactory) {
    this.assetManager = assetManager;
    this.assetLoaderFactory = assetLoaderFactory;
  }

  @Override
  public final boolean handles(Object model) {
    Uri uri = (Uri)model;
    return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
  }

  @Override
  public final ModelLoadData buildLoadData(Object model, int width, int height, Options options) {
    Uri uri = (Uri)model;
    // Drops the "file:///android_asset/" prefix.
    String assetPath = uri.toString().substring(22);
    ObjectKey key = new ObjectKey(uri);
    com.bumptech.glide.load.data.k_2 fetcher;
    // Variant 0 selects fetcher mode 0; any other variant, including 1, selects mode 1.
    switch (((AssetLoaderFactory)this.assetLoaderFactory).variant) {
      case 0:
        fetcher = new com.bumptech.glide.load.data.k_2(this.assetManager, assetPath, 0);
        break;
      default:
        fetcher = new com.bumptech.glide.load.data.k_2(this.assetManager, assetPath, 1);
    }

    return new ModelLoadData(key, fetcher);
  }
}
