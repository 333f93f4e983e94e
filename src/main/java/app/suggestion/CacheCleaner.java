/*
 * Deletes files in the app cache directory that CacheFileFilter accepts and whose last change is
 * more than a day old. It runs as a Runnable that SuggestionAdapter.refresh hands to a background
 * executor.
 */
package app.suggestion;

import android.app.Application;

import com.lorbevel.browser.app.BrowserApplication;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Deletes cached files that are older than one day.
 */
final class CacheCleaner implements Runnable {

    private final Application application;

    CacheCleaner(BrowserApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        File cache = new File(application.getCacheDir().toString());
        String[] contents = cache.list(new CacheFileFilter());
        // The cutoff is now minus 86,400,000 ms, so a file last changed 25 hours ago falls before
        // it and is deleted.
        final long yesterday = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
        // File.list returns null when the cache path is not a readable directory, so this throws
        // instead of looping over null.
        Objects.requireNonNull(contents);
        for (String filename : contents) {
            File f = new File(cache.getPath(), filename);
            if (yesterday > f.lastModified())
                f.delete();
        }
    }
}
