/*
 * LRU bitmap cache keyed by string, evicting least recently used entries once the total size
 * passes its limit.
 */
package app.browser.data2;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

// Entries are sized in kilobytes.
final class BitmapMemoryCache extends LruCache<String, Bitmap> {
   @Override
   protected final int sizeOf(String key, Bitmap bitmap) {
      // Integer division: a 1000-byte bitmap counts as 0.
      return bitmap.getByteCount() / 1024;
   }

   BitmapMemoryCache(int maxSizeKb) {
      super(maxSizeKb);
   }
}
