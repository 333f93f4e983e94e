/*
 * A FileInputStream over one cache file, opened only from within the disk package.
 */
package disk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Reads one cache entry.
 */
public final class CacheFileStream extends FileInputStream {
    CacheFileStream(File file) throws FileNotFoundException {
        super(file);
    }
}
