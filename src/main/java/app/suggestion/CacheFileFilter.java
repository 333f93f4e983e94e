/*
 * Accepts only file names ending in ".sgg", the suffix of the feed cache file that
 * CachedFeedLoader writes.
 */
package app.suggestion;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return str.endsWith(".sgg");
    }
}
