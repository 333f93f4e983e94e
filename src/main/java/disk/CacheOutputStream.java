package disk;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes one cache entry. commit() publishes it; release() closes the stream and drops the
 * entry when it was not committed.
 */
public final class CacheOutputStream extends FileOutputStream {
    private final DiskLruCache.Editor editor;

    CacheOutputStream(DiskLruCache.Editor editor) throws IOException {
        super(editor.getFile(0));
        this.editor = editor;
    }

    public void commit() throws IOException {
        close();
        editor.commit();
    }

    public void release() {
        try {
            close();
        } catch (IOException ignored) {
        }
        editor.abortUnlessCommitted();
    }
}
