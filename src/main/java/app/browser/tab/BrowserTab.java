/*
 * Wraps one browser tab around a BrowserWebView. The constructor builds and wires the view
 * (ad-block hooks when enabled, chrome and page clients, download listener, touch and gesture
 * handling, settings, JavaScript bridge) and then starts the first load. Callers then drive the
 * tab through thin methods that forward to the web view. Most of them guard against a null view,
 * so after destroy() they do nothing or return fallback values. The render mode from the view's
 * preferences selects a color filter painted through a hardware layer, and the colorsInverted flag
 * it leaves tells TabWebViewClient whether to also recolor the page with script.
 */
package app.browser.tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.videodownloader.FacebookDownloader;
import com.lorbevel.browser.videodownloader.VideoDownloaderItem;
import com.lorbevel.browser.view.DownloadHandler;

import app.menu.ContextMenuHelper;
import app.browser.BrowserUtils;
import app.browser.data2.SettingsStore;
import app.webview.BrowserHost;
import app.webview.PageEventListener;

import org.adblockplus.libadblockplus.android.settings.AdblockHelper;
import org.adblockplus.libadblockplus.android.webview.AdblockWebView;
import org.adblockplus.libadblockplus.android.webview.WebViewCounters;

public final class BrowserTab implements PageEventListener {
    /**
     * Ten density-independent pixels, converted once to pixels for the device and handed out
     * through getTenDpInPx().
     */
    private static final int tenDpInPx = BrowserUtils.dpToPx(10.0f);
    /**
     * 4x5 color matrix that maps each color channel c to 255 - c and keeps alpha, so a red value
     * of 200 becomes 55.
     */
    private static final float[] invertMatrix = {-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /**
     * Static, so each new tab overwrites it with the scaled maximum fling velocity for its
     * activity; it is read through getMaxFlingVelocity().
     */
    private static float maxFlingVelocity;
    /**
     * Doubles each color channel and subtracts 160, with results clamped to 0..255: 50 becomes 0,
     * 100 becomes 40 and 200 becomes 240, which spreads mid tones apart.
     */
    private static final float[] contrastMatrix = {2.0f, 0.0f, 0.0f, 0.0f, -160.0f, 0.0f, 2.0f, 0.0f, 0.0f, -160.0f, 0.0f, 0.0f, 2.0f, 0.0f, -160.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /**
     * Set to null by destroy(); the null checks on it turn later calls into no-ops.
     */
    private BrowserWebView webView;
    private final GestureDetector gestureDetector;
    /**
     * Read by showContextMenu to show the link and image menus, so it must be set before a context
     * menu is requested.
     */
    ContextMenuHelper downloader;
    private final BrowserHost host;
    private final WeakUrlHandler urlHandler = new WeakUrlHandler(this);
    private final TabIcon tabIcon;
    /**
     * True while toggleDesktopMode has switched the view to user agent choice 2.
     */
    private boolean desktopMode;
    private String pageTitle;
    /**
     * True only after render modes 1 and 3, the two that invert colors; exposed as isFiltered().
     */
    private boolean colorsInverted;
    /**
     * restoreState() treats this flag as a pending-load marker: when it is true, restoreState
     * loads pageTitle and clears the flag.
     */
    private boolean incognito;
    /**
     * Also passed to the web view's setIncognito during construction.
     */
    private final boolean newTabRequested;
    private int tabId;
    private final Activity activity;
    private Object userData;
    private final SettingsStore appSettings;
    private String loadingText = "Loading...";
    private String openerUrl;
    /**
     * One Paint carries the current mode's filter and is reused for every layer given to the web
     * view.
     */
    private final Paint paint;
    /**
     * Read once and compared against API levels before calling methods that older platforms lack.
     */
    private static final int sdkInt = Build.VERSION.SDK_INT;

    public BrowserTab(Activity activity, String url, boolean newTabRequested, int tabId) {
        BrowserApplication.getComponent().injectView(this);
        this.paint = new Paint();
        this.desktopMode = false;
        this.pageTitle = null;
        this.colorsInverted = false;
        this.incognito = false;
        this.activity = activity;
        this.tabId = tabId;
        // Must be assigned before TabWebViewClient is built, because that client's super
        // constructor reads tab.getWebView().
        this.webView = new BrowserWebView(activity, tabId);
        this.appSettings = SettingsStore.getInstance(activity);
        // destroy() makes the matching removeListener call.
        this.appSettings.addListener(this);
        // The activity must implement BrowserHost, or this cast throws ClassCastException.
        this.host = (BrowserHost) activity;
        this.newTabRequested = newTabRequested;
        this.webView.setIncognito(newTabRequested);
        this.tabIcon = new TabIcon(activity);
        maxFlingVelocity = (float) ViewConfiguration.get(activity).getScaledMaximumFlingVelocity();
        // Ad-block counters, the filter provider and site keys are attached only when the setting
        // asks for ad-block initialisation.
        if (this.appSettings.isInitializeAdBlock()) {
            AdblockWebView.EventsListener bindAdblockWebView = WebViewCounters.bindAdblockWebView(new WebViewCountersListener(this));
            this.webView.setEventsListener(bindAdblockWebView);
            this.webView.setProvider(AdblockHelper.get().getProvider());
            this.webView.setSiteKeysConfiguration(AdblockHelper.get().getSiteKeysConfiguration());
        }
        this.webView.setWebChromeClient(new BrowserWebChromeClient(activity, this.webView, this));
        TabWebViewClient tabWebViewClient = new TabWebViewClient(activity, this.webView, this, 1);
        this.webView.setWebViewClient(tabWebViewClient);
        this.webView.setDownloadListener(new DownloadHandler(activity));
        this.gestureDetector = new GestureDetector(activity, new GestureListener(this));
        this.webView.setOnTouchListener(new ScrollTouchListener(this));
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null) {
            browserWebView.configureStorage();
        }
        // applySettings runs before the JavaScript settings below, so those two lines decide
        // JavaScript behaviour whatever applySettings set.
        applySettings(activity);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes the FbJavaScriptInterface object to page scripts as the global HtmlViewer.
        this.webView.addJavascriptInterface(new FacebookDownloader.FbJavaScriptInterface(), "HtmlViewer");
        // setMediaPlaybackRequiresUserGesture exists from API 17 onward, which sdkInt > 16 checks.
        if (sdkInt > 16) {
            this.webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        }
        VideoDownloaderItem.createVideoDownloaderItem();
        BrowserUtils.setMainActivity(activity);
        // A non-blank URL is loaded with the view's headers. A blank or all-whitespace URL loads
        // nothing. A null URL loads an empty HTML document instead.
        if (url != null) {
            if (!url.trim().isEmpty()) {
                BrowserWebView browserWebView2 = this.webView;
                browserWebView2.loadUrl(url, browserWebView2.getHeaders());
                return;
            }
            return;
        }
        BrowserWebView browserWebView3 = this.webView;
        if (browserWebView3 != null) {
            browserWebView3.loadData("<html><body></body></html>", "text/html", null);
        }
    }

    /**
     * Chooses between the image menu and the link menu for a long press. With an explicit url, an
     * image hit opens the image menu for that url, with the hit's extra as the image source; any
     * other hit, or no hit result, opens the link menu. Without a url, the hit's extra fills both
     * arguments, and a missing hit or extra shows nothing. Exceptions are printed and swallowed.
     */
    static void showContextMenu(BrowserTab browserTab, String url) {
        Activity activity;
        WebView.HitTestResult hitTestResult;
        BrowserWebView browserWebView = browserTab.webView;
        // Nothing can be shown when both the view and the url are missing.
        if (browserWebView != null || url != null) {
            try {
                if (browserWebView != null) {
                    hitTestResult = browserWebView.getHitTestResult();
                } else {
                    hitTestResult = null;
                }
                activity = browserTab.activity;
                // Stays empty when the tab has no web view, so the image menu then gets an empty
                // user agent.
                String userAgent = "";
                if (url != null) {
                    if (hitTestResult != null) {
                        // Types 8 and 5 are image hits: show the image menu instead of the link menu
                        if (hitTestResult.getType() != 8 && hitTestResult.getType() != 5) {
                            browserTab.downloader.showLinkMenu(activity, url);
                            return;
                        }
                        String extra = hitTestResult.getExtra();
                        ContextMenuHelper contextMenuHelper = browserTab.downloader;
                        BrowserWebView browserWebView2 = browserTab.webView;
                        if (browserWebView2 != null) {
                            userAgent = browserWebView2.getSettings().getUserAgentString();
                        }
                        contextMenuHelper.showImageMenu(activity, url, extra, userAgent);
                        return;
                    }
                    browserTab.downloader.showLinkMenu(activity, url);
                    return;
                }
                if (hitTestResult == null || hitTestResult.getExtra() == null) {
                    return;
                }
                String hitExtra = hitTestResult.getExtra();
                if (hitTestResult.getType() == 8 || hitTestResult.getType() == 5) {
                    ContextMenuHelper contextMenuHelper2 = browserTab.downloader;
                    BrowserWebView browserWebView3 = browserTab.webView;
                    if (browserWebView3 != null) {
                        userAgent = browserWebView3.getSettings().getUserAgentString();
                    }
                    contextMenuHelper2.showImageMenu(activity, hitExtra, hitExtra, userAgent);
                    return;
                }
                browserTab.downloader.showLinkMenu(activity, hitExtra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a render mode to a color filter: 0 removes the filter and the layer, 1 inverts, 2
     * grayscales, 3 grayscales then inverts, and 4 raises contrast. Modes 1 to 4 set the filter on
     * the shared paint and give the web view a hardware layer (type 2) drawn with it. Any other
     * value leaves the paint and layer as they were but still clears colorsInverted.
     */
    private void applyColorFilter(int mode) {
        View view;
        View view2;
        // Cleared first so that only the inverting branches can leave it true.
        this.colorsInverted = false;
        Paint paint = this.paint;
        if (mode != 0) {
            float[] invertValues = invertMatrix;
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        if (mode == 4) {
                            paint.setColorFilter(new ColorMatrixColorFilter(contrastMatrix));
                            view2 = this.webView;
                            if (view2 != null) {
                                view2.setLayerType(2, paint);
                            }
                        }
                    } else {
                        ColorMatrix colorMatrix = new ColorMatrix();
                        colorMatrix.set(invertValues);
                        ColorMatrix colorMatrix2 = new ColorMatrix();
                        colorMatrix2.setSaturation(0.0f);
                        ColorMatrix colorMatrix3 = new ColorMatrix();
                        // setConcat(a, b) applies b first, so colors are desaturated and then
                        // inverted: a gray of 100 stays 100 after desaturation and ends as 155.
                        colorMatrix3.setConcat(colorMatrix, colorMatrix2);
                        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix3));
                        BrowserWebView browserWebView = this.webView;
                        if (browserWebView != null) {
                            browserWebView.setLayerType(2, paint);
                        }
                        this.colorsInverted = true;
                    }
                } else {
                    ColorMatrix colorMatrix4 = new ColorMatrix();
                    colorMatrix4.setSaturation(0.0f);
                    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix4));
                    BrowserWebView browserWebView2 = this.webView;
                    if (browserWebView2 != null) {
                        browserWebView2.setLayerType(2, paint);
                    }
                }
            } else {
                paint.setColorFilter(new ColorMatrixColorFilter(invertValues));
                BrowserWebView browserWebView3 = this.webView;
                if (browserWebView3 != null) {
                    browserWebView3.setLayerType(2, paint);
                }
                this.colorsInverted = true;
            }
        } else {
            // Mode 0 also drops to layer type 0 (no layer), so the page is drawn without the
            // paint.
            paint.setColorFilter(null);
            view = this.webView;
            if (view != null) {
                view.setLayerType(0, null);
            }
            this.colorsInverted = false;
        }
    }

    /**
     * Shows a short toast only once counting is done and nothing was found; partial counts and any
     * match show nothing.
     */
    public static void showNoMatchesToast(BrowserTab browserTab, int matchCount, boolean doneCounting) {
        if (doneCounting && matchCount == 0) {
            Activity activity = browserTab.activity;
            Toast.makeText(activity, activity.getResources().getString(R.string.no_matches_found), 0).show();
        }
    }

    /**
     * Fullscreen zeroes the top and bottom margins; otherwise they are reset to the toolbar height
     * and the bottom bar height from dimension resources. The view's layout params must be
     * FrameLayout params, and requestLayout makes the new margins take effect. A null view or null
     * params changes nothing.
     */
    public static void setToolbarMargins(BrowserTab browserTab, boolean fullscreen) {
        FrameLayout.LayoutParams layoutParams;
        FrameLayout.LayoutParams layoutParams2;
        if (!fullscreen) {
            View view = browserTab.webView;
            if (view != null && (layoutParams2 = (FrameLayout.LayoutParams) view.getLayoutParams()) != null) {
                Activity activity = browserTab.activity;
                layoutParams2.topMargin = (int) activity.getResources().getDimension(R.dimen.toolbar_height);
                layoutParams2.bottomMargin = (int) activity.getResources().getDimension(R.dimen.activity_bottom_bar_height);
                browserTab.webView.requestLayout();
                return;
            }
            return;
        }
        View view2 = browserTab.webView;
        if (view2 == null || (layoutParams = (FrameLayout.LayoutParams) view2.getLayoutParams()) == null) {
            return;
        }
        layoutParams.bottomMargin = 0;
        layoutParams.topMargin = 0;
        browserTab.webView.requestLayout();
    }

    /**
     * Lets the web view apply its own settings, then re-reads its render mode preference so the
     * color filter matches.
     */
    public final synchronized void applySettings(Context context) {
        if (this.webView == null) {
            return;
        }
        this.webView.applySettings(context, 0);
        applyColorFilter(this.webView.preferences.getRenderMode());
    }

    /**
     * Replaces the page with the same empty HTML document the constructor loads for a null URL.
     */
    public final synchronized void clearPage() {
        AdblockWebView adblockWebView = this.webView;
        if (adblockWebView != null) {
            adblockWebView.loadData("<html><body></body></html>", "text/html", null);
        }
    }

    public final synchronized void loadUrl(String url) {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null) {
            browserWebView.loadUrl(url, browserWebView.getHeaders());
        }
    }

    /**
     * Unregisters from the settings store, detaches the view from its parent, then stops loading,
     * pauses, clears history, hides the view (visibility 8 is GONE) and destroys it. The view is
     * detached before destroy(), and the field is nulled last so the null checks elsewhere take
     * over.
     */
    public final synchronized void destroy() {
        this.appSettings.removeListener(this);
        if (this.webView != null) {
            ViewGroup viewGroup = (ViewGroup) this.webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.onPause();
            this.webView.clearHistory();
            this.webView.setVisibility(8);
            this.webView.removeAllViews();
            this.webView.destroyDrawingCache();
            this.webView.destroy();
            this.webView = null;
        }
    }

    /**
     * Reports 100 when there is no view, so a destroyed tab reads as fully loaded.
     */
    public final int getProgress() {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null) {
            return browserWebView.getProgress();
        }
        return 100;
    }

    /**
     * Returns an empty string rather than null when there is no view or no URL yet.
     */
    public final String getUrl() {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null && browserWebView.getUrl() != null) {
            return this.webView.getUrl();
        }
        return "";
    }

    public final synchronized BrowserWebView getWebView() {
        return this.webView;
    }

    public final synchronized void goBack() {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null) {
            browserWebView.goBack();
        }
    }

    public final synchronized void goForward() {
        AdblockWebView adblockWebView = this.webView;
        if (adblockWebView != null) {
            adblockWebView.goForward();
        }
    }

    public final synchronized void pause() {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null) {
            browserWebView.onPause();
            this.webView.getId();
        }
    }

    public final synchronized void pauseTimers() {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null) {
            browserWebView.pauseTimers();
        }
    }

    public final synchronized void reload() {
        AdblockWebView adblockWebView = this.webView;
        if (adblockWebView != null) {
            adblockWebView.reload();
        }
    }

    public final void requestWebFocus() {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null && !browserWebView.hasFocus()) {
            this.webView.requestFocus();
        }
    }

    /**
     * After resuming, calls setFullscreen with the inverse of the hide-url setting. setFullscreen
     * acts only when that setting is on, so this posts setFullscreen(false) when the setting is on
     * and does nothing when it is off.
     */
    public final synchronized void resume() {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null) {
            browserWebView.onResume();
            this.webView.getId();
            setFullscreen(true ^ this.appSettings.isHideUrlWithReLayout());
        }
    }

    public final synchronized void resumeTimers() {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null) {
            browserWebView.resumeTimers();
        }
    }

    /**
     * Unlike most methods here, this does not check webView, so it must be called before
     * destroy().
     */
    public final void setTabId(int tabId) {
        this.tabId = tabId;
        this.webView.setWindowId(tabId);
    }

    public final void setVisibility(int visibility) {
        View view = this.webView;
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public final synchronized void stopLoading() {
        AdblockWebView adblockWebView = this.webView;
        if (adblockWebView != null) {
            adblockWebView.stopLoading();
        }
    }

    /**
     * Returns a copy of the view's drawing cache. It returns null when available memory is under
     * 15 percent, the view has zero width or height, no cache could be built, or allocation runs
     * out of memory. The copy made by createBitmap stays valid after the cache is disabled again.
     */
    public final Bitmap captureBitmap() {
        if (BrowserUtils.getAvailableMemoryPercent(this.activity) < 15.0d) {
            return null;
        }
        try {
            View view = this.webView;
            if (view != null) {
                if (view.getWidth() > 0) {
                    if (this.webView.getHeight() > 0) {
                        this.webView.setDrawingCacheEnabled(true);
                        this.webView.buildDrawingCache(true);
                        Bitmap drawingCache = this.webView.getDrawingCache();
                        if (drawingCache == null) {
                            return null;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(drawingCache);
                        if (bitmap == null) {
                            return null;
                        }
                        this.webView.setDrawingCacheEnabled(false);
                        return bitmap;
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    // Draws the page into an off-screen bitmap shortly after loading, unless memory is low
    public final void captureScreenshotDelayed() {
        View view = this.webView;
        if (view != null) {
            // Memory and the view are checked again inside the runnable, 200 ms later, because the
            // tab may have been destroyed in the meantime.
            view.postDelayed(() -> {
                if (!(BrowserUtils.getAvailableMemoryPercent(this.activity) < 15.0d)) {
                    try {
                        View currentView = this.webView;
                        if (currentView != null && currentView.getWidth() > 0 && this.webView.getHeight() > 0) {
                            Bitmap bitmap = Bitmap.createBitmap(this.webView.getWidth(), this.webView.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            if (bitmap != null) {
                                Canvas canvas = new Canvas(bitmap);
                                this.webView.draw(canvas);
                            }
                        }
                    } catch (OutOfMemoryError | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }, 200L);
        }
    }

    public final synchronized void clearMatches() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.clearMatches();
        }
    }

    /**
     * Flips between user agent choice 2 and the choice stored in the view's preferences, tracking
     * the current side in desktopMode; does nothing when the view is gone.
     */
    public final void toggleDesktopMode(Context context) {
        if (this.webView == null) {
            return;
        }
        if (!this.desktopMode) {
            this.webView.applyUserAgent(context, 2);
            this.desktopMode = true;
        } else {
            BrowserWebView browserWebView = this.webView;
            browserWebView.applyUserAgent(context, browserWebView.preferences.getAgentChoose());
            this.desktopMode = false;
        }
    }

    /**
     * Clears image and network-load blocking and turns automatic image loading on for the current
     * view.
     */
    public final void enableImages() {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null) {
            WebSettings settings = browserWebView.getSettings();
            settings.setBlockNetworkImage(false);
            settings.setBlockNetworkLoads(false);
            settings.setLoadsImagesAutomatically(true);
        }
    }

    /**
     * Uses findAllAsync from API 17 and the older findAll below that level.
     */
    public final synchronized void findAll(String query) {
        WebView webView = this.webView;
        if (webView != null) {
            if (sdkInt >= 17) {
                webView.findAllAsync(query);
            } else {
                webView.findAll(query);
            }
        }
    }

    /**
     * Installs a FindResultListener built with 1; setFindListenerPrevious builds one with 0, and
     * the two setters differ only in that argument.
     */
    public final void setFindListenerNext() {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null) {
            browserWebView.setFindListener(new FindResultListener(this, 1));
        }
    }

    /**
     * findNext(true) searches forward; findPreviousMatch passes false to search backward.
     */
    public final synchronized void findNextMatch() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.findNext(true);
        }
    }

    public final void setFindListenerPrevious() {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null) {
            browserWebView.setFindListener(new FindResultListener(this, 0));
        }
    }

    public final synchronized void findPreviousMatch() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.findNext(false);
        }
    }

    public final synchronized void placeholder() {
    }

    /**
     * Reacts only to the "fullscreen" event, passing its flag to setFullscreen; other events are
     * ignored.
     */
    @Override
    public final void onPageEvent(String event, boolean enabled) {
        if ("fullscreen".equals(event)) {
            setFullscreen(enabled);
        }
    }

    /**
     * The host must be a BrowserMainActivity, since it is cast before onTabLoaded is called.
     */
    public final void registerWithHost() {
        ((BrowserMainActivity) this.host).onTabLoaded(this);
    }

    public final void setLoadingText(String text) {
        this.loadingText = text;
    }

    public final void setIncognito(boolean incognito) {
        this.incognito = incognito;
    }

    public final void setPageTitle(String title) {
        this.pageTitle = title;
    }

    public final void setUserData(Boolean data) {
        this.userData = data;
    }

    public final void setTabTitle(String title) {
        this.tabIcon.setTitle(title);
    }

    public final String getTabTitle() {
        return this.tabIcon.getTitle();
    }

    public final boolean canGoBack() {
        BrowserWebView browserWebView = this.webView;
        return browserWebView != null && browserWebView.canGoBack();
    }

    public final boolean canGoForward() {
        BrowserWebView browserWebView = this.webView;
        return browserWebView != null && browserWebView.canGoForward();
    }

    public final TabIcon getTabIcon() {
        return this.tabIcon;
    }

    public final void refreshTabIcon() {
        this.tabIcon.getIcon(((BrowserMainActivity) this.host).isDarkTheme());
    }

    public final boolean isFiltered() {
        return this.colorsInverted;
    }

    public final boolean isDesktopMode() {
        return this.desktopMode;
    }

    public final boolean isIncognito() {
        return this.incognito;
    }

    public final boolean isNewTabRequested() {
        return this.newTabRequested;
    }

    public final String getPageTitle() {
        return this.pageTitle;
    }

    public final String getLoadingText() {
        return this.loadingText;
    }

    public final int getTabId() {
        return this.tabId;
    }

    public final Object getUserData() {
        return this.userData;
    }

    public final boolean isShown() {
        BrowserWebView browserWebView = this.webView;
        return browserWebView != null && browserWebView.isShown();
    }

    /**
     * Acts only when the hide-url-with-relayout setting is on. It posts a DeferredAction, built
     * with 0, this tab and the flag, to the view's queue 2 ms later, so the action runs on a later
     * turn of the UI thread rather than inside this call. Without a view, or with the setting off,
     * nothing happens.
     */
    public final void setFullscreen(boolean enabled) {
        if (this.appSettings.isHideUrlWithReLayout()) {
            try {
                View view = this.webView;
                if (view != null) {
                    view.postDelayed(new DeferredAction(0, this, enabled), 2L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Falls back to an empty string when there is no view or no original URL.
     */
    public final String getOriginalUrl() {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null && browserWebView.getOriginalUrl() != null) {
            return browserWebView.getOriginalUrl();
        }
        return "";
    }

    /**
     * The URL of the page that opened this tab as a new window.
     */
    public final void setOpenerUrl(String url) {
        this.openerUrl = url;
    }

    public final void setToolbarHidden(boolean hidden) {
        setToolbarMargins(this, hidden);
    }

    /**
     * Needs the view because its window token identifies the window whose soft keyboard is hidden.
     */
    public final void hideKeyboard() {
        BrowserWebView browserWebView = this.webView;
        if (browserWebView != null) {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(browserWebView.getWindowToken(), 0);
            }
        }
    }

    /**
     * A restored tab keeps its page URL until it is shown; this loads it now.
     */
    public final void restoreState() {
        // The pending state is the incognito flag, with the URL held in pageTitle. loadUrl
        // silently skips the load if the view is gone. The flag is cleared either way, so the load
        // is tried only once.
        if (this.incognito) {
            loadUrl(this.pageTitle);
            this.incognito = false;
        }
    }

    /**
     * Renders the page in its own colours (rendering mode 0).
     */
    public final void applyLightTheme() {
        applyColorFilter(0);
    }

    /**
     * Static accessors that hand private state to other classes in this package.
     */
    static GestureDetector getGestureDetector(BrowserTab browserTab) {
        return browserTab.gestureDetector;
    }

    static BrowserHost getHost(BrowserTab browserTab) {
        return browserTab.host;
    }

    static BrowserWebView getTabWebView(BrowserTab browserTab) {
        return browserTab.webView;
    }

    static WeakUrlHandler getUrlHandler(BrowserTab browserTab) {
        return browserTab.urlHandler;
    }

    static int getTenDpInPx() {
        return tenDpInPx;
    }

    static float getMaxFlingVelocity() {
        return maxFlingVelocity;
    }
}
