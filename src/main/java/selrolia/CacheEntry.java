package selrolia;

import com.bumptech.glide.load.model.ModelLoader;

import java.util.List;

/**
 * The loaders LoaderRegistry keeps for one model class.
 */
final class CacheEntry {
  final List<ModelLoader> loaders;

  CacheEntry(List<ModelLoader> loaders) {
    this.loaders = loaders;
  }
}
