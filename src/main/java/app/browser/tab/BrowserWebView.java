/*
 * Sets up an ad-blocking WebView for one browser tab from the user's stored preferences.
 * applySettings maps preferences onto WebSettings, the extra request headers and the user agent,
 * and it calls applyUserAgent itself. configureStorage sets storage, cache, zoom and file-access
 * rules, and it builds background jobs that resolve app directories for WebView data paths. Both
 * methods read the incognito flag when they run, so setIncognito must be called first for it to
 * take effect. The headers map persists across calls and is handed out live through getHeaders.
 */
package app.browser.tab;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorbevel.browser.app.BrowserApplication;

import app.browser.data2.SettingsStore;

import androidx.collection.ArrayMap;
import request.LoadRequestBuilder;

import work.exec.LoadController;
import work.exec.WorkCompleter;
import work.exec.WorkExecutors;

import java.io.File;
import java.io.InputStream;

import org.adblockplus.libadblockplus.android.webview.AdblockWebView;

public final class BrowserWebView extends AdblockWebView {
    /**
     * Read once at class load. Every API-level check in this file, and in DatabasePathSetter
     * through getSdkVersion, tests this value.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;
    private boolean incognito;
    /**
     * Extra request headers that applySettings edits in place on each call. Entries are added or
     * removed rather than rebuilt, so a header whose preference is turned off is taken out again.
     */
    private final ArrayMap<String, String> headers = new ArrayMap<>();
    private int windowId;
    SettingsStore preferences;
    private final Activity activity;

    public BrowserWebView(Activity activity, int windowId) {
        super(activity);
        this.windowId = windowId;
        BrowserApplication.getComponent().getClass();
        this.preferences = SettingsStore.getInstance(activity);
        this.activity = activity;
    }

    /**
     * Resolves the app-private directory named directoryName through Context.getDir, which creates
     * it if it is absent, and reports that File to the controller as the result. The controller
     * must be a WorkCompleter or the cast throws. No files are removed here; the directory is only
     * resolved.
     */
    public static void clearDirectory(BrowserWebView webView, String directoryName, LoadController loadController) {
        Context context = webView.activity;
        int mode = BrowserApplication.mode;
        File dir = ((BrowserApplication) context.getApplicationContext()).getDir(directoryName, 0);
        WorkCompleter workCompleter = (WorkCompleter) loadController;
        workCompleter.notifySucceeded(dir);
        workCompleter.notifyCancelled();
    }

    /**
     * Synchronized so that concurrent calls don't interleave their edits to the shared headers map
     * and settings. windowOpenMode is read only in incognito, where it is unboxed, so it must be
     * non-null then.
     */
    public final synchronized void applySettings(Context context, Integer windowOpenMode) {
        WebSettings settings = getSettings();

        // 应用DNT
        if (this.preferences.isDoNotTrack()) {
            // A DNT value of 1 asks sites not to track. Removing it when the preference is off
            // stops a value from an earlier call from staying in the map.
            this.headers.put("DNT", "1");
        } else {
            this.headers.remove("DNT");
        }

        // 应用X-Requested-With
        if (this.preferences.isRemoveIdentifyingHeaders()) {
            // Both headers are mapped to empty values instead of being removed, so the names stay
            // in the map with blank values.
            this.headers.put("X-Requested-With", "");
            this.headers.put("X-Wap-Profile", "");
        } else {
            this.headers.remove("X-Requested-With");
            this.headers.remove("X-Wap-Profile");
        }

        // 设置默认文本编码
        settings.setDefaultTextEncodingName(this.preferences.getTextEncoding());

        // 设置地理位置
        if (!this.incognito) {
            // Geolocation follows the preference only outside incognito. Incognito always turns it
            // off.
            settings.setGeolocationEnabled(this.preferences.isLocation());
        } else {
            settings.setGeolocationEnabled(false);
        }

        // 设置插件
        int sdkVer = sdkVersion;
        // Plugin state is set only below API 19. A value of 0 gives OFF, 1 gives ON_DEMAND and 2
        // gives ON; any other value leaves the current state unchanged.
        if (sdkVer < 19) {
            int enableFlash = this.preferences.getEnableFlash();
            if (enableFlash != 0) {
                if (enableFlash != 1) {
                    if (enableFlash == 2) {
                        settings.setPluginState(WebSettings.PluginState.ON);
                    }
                } else {
                    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                }
            } else {
                settings.setPluginState(WebSettings.PluginState.OFF);
            }
        }

        // 应用用户代理
        applyUserAgent(context, this.preferences.getAgentChoose());

        // 设置密码保存
        if (this.preferences.isPasswords() && !this.incognito) {
            // Both saves need the preference on and incognito off. setSavePassword is applied only
            // below API 18, while form-data saving is set on every level.
            if (sdkVer < 18) {
                settings.setSavePassword(true);
            }
            settings.setSaveFormData(true);
        } else {
            if (sdkVer < 18) {
                settings.setSavePassword(false);
            }
            settings.setSaveFormData(false);
        }

        // 设置JavaScript
        if (this.preferences.isJava()) {
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
        } else {
            settings.setJavaScriptEnabled(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
        }

        // 设置文本重排
        if (this.preferences.isTextReflow()) {
            // On API 19 and above, TEXT_AUTOSIZING replaces NARROW_COLUMNS. If that call throws,
            // the exception is swallowed and NARROW_COLUMNS stays in force.
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            if (sdkVer >= 19) {
                try {
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // 设置加载策略
        try {
            if (this.preferences.isSpeedModeEnabled()) {
                // Speed mode blocks network images and stops automatic image loading. The normal
                // branch also clears any network-load block. Exceptions from these setters are
                // only logged, so the settings after this block still apply.
                settings.setBlockNetworkImage(true);
                settings.setLoadsImagesAutomatically(false);
            } else {
                settings.setBlockNetworkImage(false);
                settings.setBlockNetworkLoads(false);
                settings.setLoadsImagesAutomatically(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置多窗口支持
        if (!this.incognito) {
            // Outside incognito, multi-window support follows the preference. In incognito it is
            // on only when windowOpenMode equals 1; for example, 1 enables it while 0 or 2
            // disables it.
            settings.setSupportMultipleWindows(this.preferences.isNewWindows());
        } else {
            settings.setSupportMultipleWindows(windowOpenMode == 1);
        }

        settings.setUseWideViewPort(this.preferences.isWideViewport());
        settings.setLoadWithOverviewMode(this.preferences.isOverviewMode());
        settings.setTextZoom(this.preferences.getTextSize());
        // Third-party cookies are accepted when isThirdParty() returns false, so this preference
        // works as a blocking switch.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, !this.preferences.isThirdParty());
    }

    /**
     * Incognito tabs get no DOM storage, no database and LOAD_NO_CACHE, and on API 23 and above
     * they never allow mixed content. Normal tabs use the default cache and, on API 23 and above,
     * mixed-content compatibility mode.
     */
    public final void configureStorage() {
        WebSettings settings = getSettings();
        int sdkVer = sdkVersion;

        // sdkVer > 23 means API 24 and above, one level later than the mixed-content check below.
        if (sdkVer > 23) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }

        if (sdkVer >= 23 && !this.incognito) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } else if (sdkVer >= 23) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if (!this.incognito) {
            settings.setDomStorageEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDatabaseEnabled(true);
        } else {
            settings.setDomStorageEnabled(false);
            settings.setDatabaseEnabled(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // Content and file access stay allowed. On API 23 and above, however, pages loaded from
        // file URLs may not read other files or other origins.
        if (sdkVer >= 23) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // Each builder pairs clearDirectory for one named directory with a background executor for
        // the work and a main-thread executor for the callback, which receives the resolved File.
        // CacheCallback is given the settings for the appcache directory.
        LoadRequestBuilder appcacheBuilder = new LoadRequestBuilder(controller -> clearDirectory(this, "appcache", controller));
        appcacheBuilder.setExecutor(WorkExecutors.getInstance().getBackgroundExecutor());
        WorkExecutors.getInstance().getClass();
        appcacheBuilder.setMainExecutor(WorkExecutors.createMainExecutor());
        appcacheBuilder.setCallback(new CacheCallback(settings));

        // The geolocation directory is prepared only below API 24. DatabasePathSetter kind 0
        // applies it as the geolocation path, and kind 1 below applies the databases directory as
        // the database path.
        if (Build.VERSION.SDK_INT < 24) {
            LoadRequestBuilder geolocationBuilder = new LoadRequestBuilder(controller -> clearDirectory(this, "geolocation", controller));
            geolocationBuilder.setExecutor(WorkExecutors.getInstance().getBackgroundExecutor());
            WorkExecutors.getInstance().getClass();
            geolocationBuilder.setMainExecutor(WorkExecutors.createMainExecutor());
            geolocationBuilder.setCallback(new DatabasePathSetter(settings, 0));
        }

        LoadRequestBuilder databasesBuilder = new LoadRequestBuilder(controller -> clearDirectory(this, "databases", controller));
        databasesBuilder.setExecutor(WorkExecutors.getInstance().getBackgroundExecutor());
        WorkExecutors.getInstance().getClass();
        databasesBuilder.setMainExecutor(WorkExecutors.createMainExecutor());
        databasesBuilder.setCallback(new DatabasePathSetter(settings, 1));
    }

    // 注入深色模式CSS
    public final void injectBlackCss(WebView webView) {
        // Does nothing unless night mode is on.
        if (!this.preferences.isNightMode()) {
            return;
        }
        try {
            InputStream inputStream = webView.getContext().getAssets().open("black.css");
            // Reads the whole asset in one pass, with the buffer sized by available().
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks and fits inside the
            // single-quoted JavaScript string. The page decodes it with atob and appends it as a
            // style element in head.
            String encoded = Base64.encodeToString(buffer, 2);
            webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.innerHTML = window.atob('" + encoded + "');parent.appendChild(style)})()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 应用用户代理
    public final void applyUserAgent(Context context, int agentChoice) {
        WebSettings settings = getSettings();
        String userAgent = null;

        // Choice 1 rewrites the system default agent, on API 17 and above only. Choice 2 uses a
        // fixed desktop agent. Choice 3 strips the version token and the '; wv' marker from the
        // default. Choice 4 uses the stored debug string when it is non-empty. Any other value,
        // case 1 below API 17, or an empty debug string leaves userAgent null.
        switch (agentChoice) {
            case 1:
                if (sdkVersion >= 17) {
                    String ua = WebSettings.getDefaultUserAgent(context);
                    userAgent = ua.replace("Version/4.0", "VenusBrowser/6.0.0").replace("; wv", "");
                }
                break;
            case 2:
                userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.131 Safari/537.36";
                break;
            case 3:
                String defaultUa = WebSettings.getDefaultUserAgent(context);
                userAgent = defaultUa.replace("Version/4.0 ", "").replace("; wv", "");
                break;
            case 4:
                String debugUa = this.preferences.getUserAgentDebugString();
                if (debugUa != null && !debugUa.isEmpty()) {
                    userAgent = debugUa;
                }
                break;
        }

        // A null agent is passed on as well, and WebSettings treats it as the system default. The
        // same value is stored as the browser user agent.
        settings.setUserAgentString(userAgent);
        this.preferences.setBrowserUserAgent(userAgent);
    }

    /**
     * Package-private accessor so that DatabasePathSetter can test the cached API level.
     */
    static int getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Returns the live map rather than a copy, so later applySettings calls change what holders of
     * the map see.
     */
    public final ArrayMap<String, String> getHeaders() {
        return this.headers;
    }

    public final int getTabWindowId() {
        return this.windowId;
    }

    /**
     * Read by applySettings and configureStorage when they run. Calling this afterwards does not
     * change settings that were already applied.
     */
    public final void setIncognito(boolean incognito) {
        this.incognito = incognito;
    }

    public final void setWindowId(int windowId) {
        this.windowId = windowId;
    }
}
