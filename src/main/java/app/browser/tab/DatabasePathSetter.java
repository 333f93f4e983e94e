/*
 * Receives the directory resolved by a background job and stores its path on a tab's WebSettings.
 * Kind 0 sets the geolocation database path. Any other kind sets the database path, and does so
 * only below API 19.
 */
package app.browser.tab;

import android.webkit.WebSettings;

import java.io.File;

import util.FileUtils;

final class DatabasePathSetter extends FileUtils {
    public final int kind;
    final WebSettings settings;

    public final void applyPath(File file) {
        int kind = this.kind;
        WebSettings settings = this.settings;
        switch (kind) {
            case 0:
                settings.setGeolocationDatabasePath(file.getPath());
                return;
            default:
                if (BrowserWebView.getSdkVersion() < 19) {
                    settings.setDatabasePath(file.getPath());
                }
                return;
        }
    }

    public DatabasePathSetter(WebSettings settings, int kind) {
        super();
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onResult(Object t) {
        // Both branches do the same thing, because applyPath makes the choice by kind. The result
        // must be a File or the cast throws.
        switch (this.kind) {
            case 0:
                applyPath((File) t);
                return;
            default:
                applyPath((File) t);
                return;
        }
    }
}
