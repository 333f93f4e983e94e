/*
 * Caches bitmaps in two tiers: an in-memory LRU sized to one eighth of the max heap, and a JPEG
 * disk cache opened on a background task. put writes both tiers, loadFromDisk reads only the disk
 * tier and getFromMemory reads only the memory tier. DiskCacheOpener sets up the disk tier: it
 * holds lock, installs the cache and clears initializing. loadFromDisk blocks until that happens,
 * while put simply skips the disk write if the cache is not yet installed.
 */
package app.browser.data2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import androidx.collection.LruCache;

import app.browser.BrowserUtils;
import disk.CacheFileStream;
import disk.CacheOutputStream;
import disk.DiskCache;
import disk.DiskResult;
import util.FileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.OutputStream;

public final class BitmapCache {
   /**
    * Static, so each new BitmapCache replaces the context that every instance uses for memory
    * checks.
    */
   private static Context appContext;
   private DiskCache diskCache;
   private final LruCache memoryCache;
   private boolean initializing = true;
   private final Object lock = new Object();

   public BitmapCache(Context context) {
      appContext = context;
      // Max heap in kilobytes, matching the KB units of BitmapMemoryCache; a 256 MB heap gives
      // 262144 KB and so a 32768 KB memory limit.
      int maxMemoryKb = (int)(Runtime.getRuntime().maxMemory() / 1024L);
      this.memoryCache = new BitmapMemoryCache(maxMemoryKb / 8);
      Context cacheContext = appContext;
      File cacheDir;
      // The external cache is used only while storage is mounted; otherwise, or when it yields
      // null, the internal cache directory is used.
      if (Environment.getExternalStorageState().equals("mounted")) {
         try {
            cacheDir = cacheContext.getExternalCacheDir();
         } catch (NullPointerException e) {
            cacheDir = null;
         }
      } else {
         cacheDir = null;
      }

      if (cacheDir == null) {
         cacheDir = cacheContext.getCacheDir();
      }

      File bitmapDir = cacheDir != null ? new File(cacheDir, "bitmap") : null;
      (new DiskCacheOpener(this)).execute(new File[]{bitmapDir});
   }

   public final void put(String key, Bitmap bitmap) {
      this.putMemory(key, bitmap);
      synchronized (this.lock) {
         DiskCache disk = this.diskCache;
         if (disk != null) {
            // Any existing entry for the key is removed before the new one is written.
            if (disk.contains(key)) {
               disk.remove(key);
            }

            DiskResult editResult = disk.edit(key);
            if (editResult.isPresent()) {
               Object output = editResult.get();

               try {
                  // Quality 70 of 100; a failed compress or commit is discarded, and release runs
                  // either way.
                  bitmap.compress(Bitmap.CompressFormat.JPEG, 70, (OutputStream) output);
                  ((CacheOutputStream) output).commit();
               } catch (Exception e) {
                  e.toString();
               } finally {
                  ((CacheOutputStream) output).release();
               }
            }
         }
      }
   }

   public final void putMemory(String key, Bitmap bitmap) {
      synchronized (this.memoryCache) {
         LruCache cache = this.memoryCache;
         cache.remove(key);
         // After the remove this check succeeds, because the lock is held and getFromMemory takes
         // the same reentrant monitor, so the new bitmap replaces any old one.
         if (this.getFromMemory(key) == null) {
            cache = this.memoryCache;
            cache.put(key, bitmap);
         }
      }
   }

   public final void clearMemory() {
      LruCache cache = this.memoryCache;
      if (cache != null) {
         cache.evictAll();
      }
   }

   public final void flushDisk() {
      DiskCache disk = this.diskCache;
      if (disk != null) {
         disk.flush();
      }
   }

   public final Bitmap loadFromDisk(String key) {
      double availablePercent = BrowserUtils.getAvailableMemoryPercent(appContext);
      Bitmap bitmap = null;
      // Below 15 percent available memory the disk read is skipped, and callers get null just as
      // on a miss.
      if (availablePercent < 15.0D) {
         return null;
      } else {
         synchronized (this.lock) {
            // Wait until the disk cache has been opened in the background
            while (this.initializing) {
               try {
                  // The timed wait rechecks the flag every 10 ms even if the opener's notifyAll is
                  // missed.
                  this.lock.wait(10L);
               } catch (InterruptedException e) {
                  e.toString();
               }
            }

            DiskCache disk = this.diskCache;
            if (disk != null) {
               DiskResult readResult = disk.get(key);
               if (readResult.isPresent()) {
                  Object input = readResult.get();

                  try {
                     bitmap = BitmapFactory.decodeFileDescriptor(((CacheFileStream) input).getFD());
                  } catch (Exception e) {
                     e.toString();
                  } finally {
                     FileUtils.closeQuietly((Closeable) input);
                  }
               }
            }

            return bitmap;
         }
      }
   }

   public final Bitmap getFromMemory(String key) {
      synchronized (this.memoryCache) {
         return (Bitmap) this.memoryCache.get(key);
      }
   }

   static Object getLock(BitmapCache cache) {
      return cache.lock;
   }

   static void markInitialized(BitmapCache cache) {
      cache.initializing = false;
   }

   static void setDiskCache(BitmapCache cache, DiskCache disk) {
      cache.diskCache = disk;
   }
}
