package app.browser.tab;

import java.io.File;
import java.lang.reflect.Method;

import android.webkit.WebSettings;

import util.FileUtils;

/**
 * Takes the app_appcache directory for the tab's AppCache. WebSettings lost setAppCachePath in
 * API 33, so the path is set only where the method still exists.
 */
final class CacheCallback extends FileUtils {
    private final WebSettings settings;

    CacheCallback(WebSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onResult(Object value) {
        try {
            Method setPath = WebSettings.class.getMethod("setAppCachePath", String.class);
            setPath.invoke(settings, ((File) value).getPath());
        } catch (ReflectiveOperationException e) {
            // No AppCache on this platform.
        }
    }
}
