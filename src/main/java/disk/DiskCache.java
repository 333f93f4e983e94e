package disk;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * A journaled file cache in one directory (Glide's DiskLruCache, one file per key, no size
 * limit). When the directory can't be opened, every lookup is absent and writes are dropped.
 */
public final class DiskCache {
    private DiskLruCache cache;

    public DiskCache(File dir) {
        try {
            if (dir != null) {
                this.cache = DiskLruCache.open(dir, 1, 1, Long.MAX_VALUE);
            }
        } catch (IOException e) {
            this.cache = null;
        }
    }

    public boolean contains(String key) {
        try {
            return cache != null && cache.get(key) != null;
        } catch (IOException e) {
            return false;
        }
    }

    public void remove(String key) {
        try {
            if (cache != null) {
                cache.remove(key);
            }
        } catch (IOException ignored) {
        }
    }

    /** A stream that writes the entry; it shows only after commit(). */
    public DiskResult edit(String key) {
        try {
            DiskLruCache.Editor editor = cache != null ? cache.edit(key) : null;
            return new DiskResult(editor != null ? new CacheOutputStream(editor) : null);
        } catch (IOException e) {
            return new DiskResult(null);
        }
    }

    /** The stored entry as a stream. */
    public DiskResult get(String key) {
        try {
            DiskLruCache.Value value = cache != null ? cache.get(key) : null;
            return new DiskResult(value != null ? new CacheFileStream(value.getFile(0)) : null);
        } catch (IOException e) {
            return new DiskResult(null);
        }
    }

    public void flush() {
        try {
            if (cache != null) {
                cache.flush();
            }
        } catch (IOException ignored) {
        }
    }
}
