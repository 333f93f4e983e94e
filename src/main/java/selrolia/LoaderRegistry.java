/*
 * Each method casts backing to the type one constructor set, so a caller must pair methods with
 * the matching constructor. The no-argument HashMap serves getLoaders, putLoaders and clearAll.
 * The int constructor's PooledEntryCache serves getCached and putCached. The ArrayPool constructor
 * serves encode.
 */
package selrolia;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.util.LruCache;

/**
 * Depending on the constructor used, backs a loader cache keyed by model class, a cache of
 * loaded models, or an encoder that writes streams to files.
 */
public final class LoaderRegistry implements Encoder {

  private final Object backing;

  public LoaderRegistry(ArrayPool arrayPool) {
    backing = arrayPool;
  }
  public LoaderRegistry(int size) {
    backing = new PooledEntryCache();
  }
  public LoaderRegistry() {
    backing = new HashMap<>();
  }

  public final List getLoaders(Class<?> cls) {
    CacheEntry factories = (CacheEntry) ((Map) this.backing).get(cls);
    // Gives null when no loaders were cached for the class.
    return factories == null ? null : factories.loaders;
  }

  public final void clearAll() {
    ((Map) this.backing).clear();
  }

  public final void putLoaders(Class<?> modelClass, List<ModelLoader> loaders) {
    // A second list for the same class throws, but by then put has already replaced the map entry
    // with the new list.
    if (((Map) this.backing).put(modelClass, new CacheEntry(loaders)) != null) {
      throw new IllegalStateException("Already cached loaders for model: " + modelClass);
    }
  }
  public final Object getCached(Object model) {
    // A fresh key is enough for the lookup because LoadKey equality compares the model, attempt
    // and index, and obtain sets the counters to 0 each time.
    LoadKey key = LoadKey.obtain(model);
    Object cache = ((LruCache) backing).get(key);
    // The lookup key goes back to the pool at once. The key stored by putCached stays in the cache
    // until PooledEntryCache recycles it on eviction.
    key.recycle();
    return cache;
  }
  public final void putCached(Object model, Object o) {
    LoadKey key = LoadKey.obtain(model);
    ((LruCache) backing).put(key, o);
  }

  @Override
  public final boolean encode(Object source, File target, Options options) {
    InputStream data = (InputStream) source;
    ArrayPool arrayPool = (ArrayPool) this.backing;
    // Borrows a 64 KiB buffer from the pool; the finally block returns it whether the copy
    // succeeds or fails.
    byte[] buffer = arrayPool.get(65536, byte[].class);

    boolean success = false;
    OutputStream os = null;
    try {
      os = new FileOutputStream(target);
      int read;
      // Copies until read returns -1. The source stream is left open.
      while ((read = data.read(buffer)) != -1) {
        os.write(buffer, 0, read);
      }
      // Closing inside try lets a failed close count as failure. The close in finally covers the
      // path where an exception skipped this one.
      os.close();
      success = true;
    } catch (IOException e) {
      Log.isLoggable("StreamEncoder", 3);
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e2) {
        }
      }
      arrayPool.put(buffer);
    }
    return success;
  }

}
