/*
 * Opens the bitmap disk cache off the main thread while holding the cache's lock, then clears its
 * initializing flag and wakes threads waiting in loadFromDisk.
 */
package app.browser.data2;

import android.os.AsyncTask;

import disk.DiskCache;

import java.io.File;

final class DiskCacheOpener extends AsyncTask {
   final BitmapCache cache;

   DiskCacheOpener(BitmapCache cache) {
      this.cache = cache;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      Object lock = BitmapCache.getLock(this.cache);
      synchronized (lock) {
         // Only the first file is used; BitmapCache passes a one-element array.
         File[] files = (File[]) params;
         BitmapCache.setDiskCache(this.cache, new DiskCache(files[0]));
         BitmapCache.markInitialized(this.cache);
         BitmapCache.getLock(this.cache).notifyAll();
         return null;
      }
   }
}
