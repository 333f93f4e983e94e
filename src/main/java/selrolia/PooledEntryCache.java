/*
 * A Glide LruCache sized 500 that returns evicted LoadKey keys to their pool.
 */
package selrolia;

import com.bumptech.glide.util.LruCache;

final class PooledEntryCache extends LruCache {
  PooledEntryCache() {
    super(500L);
  }

  @Override
  protected void onItemEvicted(Object key, Object value) {
    ((LoadKey)key).recycle();
  }
}
