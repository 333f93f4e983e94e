/*
 * Builds a model loader chosen by variant. Variants 0 and 1 wrap the asset manager in an
 * AssetUriLoader, which reads the variant back from this factory. Any other variant builds a
 * VariantModelLoader over the stored source.
 */
package selrolia;

import android.content.res.AssetManager;

public final class AssetLoaderFactory implements LoaderFactory, AssetFetcherFactory {
  private final Object source;
  public final int variant;

  public AssetLoaderFactory(AssetManager assetManager, int variant) {
    this.variant = variant;
    this.source = assetManager;
  }

  @Override
  public ModelLoader build(MultiLoaderFactory multiFactory) {
    switch (this.variant) {
      case 0:
        return new AssetUriLoader((AssetManager)this.source, this);
      case 1:
        return new AssetUriLoader((AssetManager)this.source, this);
      default:
        // This branch is reached by the no-argument constructor, whose variant 2 pairs with a
        // DataConverter source.
        return new VariantModelLoader((DataDecoder)this.source, 1);
    }
  }

  public AssetLoaderFactory() {
    this.variant = 2;
    this.source = new DataConverter(2);
  }

  @Override
  public void teardown() {
    // Do nothing.
  }
}
