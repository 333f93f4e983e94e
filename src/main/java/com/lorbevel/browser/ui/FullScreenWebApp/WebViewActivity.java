/*
 * Hosts one BrowserWebView in an activity configured entirely from intent extras, and serves as
 * the WebViewCallbacks and PermissionListener target for the web clients it creates. onCreate
 * reads the extras, themes the toolbar, builds the WebView with its clients and loads the starting
 * URL. Page events then come back through onPageStarted, onPageTitle and onProgressChanged, which
 * update the title, the ad-block site, history and the progress bar. Full-screen HTML5 video runs
 * through onShowCustomViewOrientation and onHideCustomView, which share customView,
 * customViewCallback, customViewContainer, videoView and savedOrientation. File uploads pair
 * onFileChooser with onActivityResult through filePathCallback and photoPath under request code 1.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.BookMarkBean;
import com.lorbevel.browser.ui.Progressbar.AnimatedProgressBar;
import com.lorbevel.browser.ui.ThemableBrowserActivity;
import com.lorbevel.browser.view.DownloadHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import analytics.AnalyticsHelper;
import app.browser.data.BookmarkManager;
import app.browser.data.HistoryManager;
import interstitial.InterstitialAdController;
import app.menu.ContextMenuHelper;
import permission.PermissionCallback;
import permission.PermissionListener;
import permission.PermissionRequest;
import app.browser.data2.SettingsStore;
import app.browser.tab.BrowserWebChromeClient;
import app.browser.tab.BrowserWebView;
import app.browser.tab.BrowserWebViewClient;
import app.browser.BrowserUtils;
import app.browser.UrlUtils;
import app.webview.WebViewCallbacks;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity
        extends ThemableBrowserActivity
        implements WebViewCallbacks,
        PermissionListener {
    /**
     * Assigned 0 in the static initializer and never changed after that.
     */
    public static final int defaultState;
    /**
     * Both dimensions are -1, which is MATCH_PARENT, so the custom-view container fills the decor
     * view and the custom view fills the container.
     */
    private static final FrameLayout.LayoutParams matchParentParams;
    /**
     * Read from the webview_video_fullscreens extra, default 0; the value 1 forces landscape while
     * a custom view is shown.
     */
    Integer videoFullscreenMode;
    /**
     * Read from the webview_multiwindow extra, default 0, and passed to
     * BrowserWebView.applySettings.
     */
    Integer multiWindowMode;
    ContextMenuHelper menuHelper;
    /**
     * When true, the toolbar is hidden, zoom is off and back finishes the activity at once.
     * onCreate forces it to false when forceOpenWebView is set.
     */
    boolean fullScreenGame;
    ImageView adBlockIcon;
    String logTag = "WebViewActivity";
    private AnimatedProgressBar progressBar;
    private BookmarkManager bookmarkManager;
    private VideoView videoView;
    private View customView;
    /**
     * Set only while a custom view is showing, or while a refused one is still waiting to be
     * released. onHideCustomView notifies it and clears it.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Replaced on each onMenuAction call; only the latest request receives forwarded permission
     * results.
     */
    private PermissionRequest permissionHandler;
    /**
     * The upload callback still waiting for an answer. It is answered exactly once, in
     * onActivityResult or when a newer chooser replaces it, and then cleared.
     */
    private ValueCallback filePathCallback;
    private ImageView gameIconView;
    /**
     * A file: URI string for the camera output file. onActivityResult returns it when the camera
     * sends back no data URI.
     */
    private String photoPath;
    private HistoryManager dataManager;
    /**
     * Written and read only through the static accessors and handleContextMenuAction, so it
     * reflects the last value another class stored.
     */
    private WebView.HitTestResult hitTestResult;
    BrowserWebView webView;
    FrameLayout webViewContainer;
    FrameLayout customViewContainer;
    FrameLayout backgroundContainer;
    /**
     * Read from the webview_private_mode extra. It turns off history saving in onPageStarted and
     * selects the dark status-bar colour.
     */
    boolean privateMode;
    boolean titleUpdate;
    /**
     * Set to true unconditionally in onCreate, so onDestroy shows the interstitial for every
     * instance that went through onCreate.
     */
    boolean clearCacheOnDestroy;
    boolean forceOpenWebView = false;
    /**
     * Orientation captured when a custom view is shown; onHideCustomView restores it. It must be
     * set before the hide path unboxes it.
     */
    Integer savedOrientation;
    Integer launchMode;
    String pageTitle;
    SettingsStore settings2;
    /**
     * Holds the argument of onPageTitle, not a page title. A non-null value enables the bookmark,
     * share and copy menu actions.
     */
    String currentUrl;
    TextView titleView;
    String gameIconUrl;

    static {
        defaultState = 0;
        matchParentParams = new FrameLayout.LayoutParams(-1, -1);
    }

    /**
     * Builds a WebViewNetworkReceiver bound to this activity without keeping a reference to it
     * here.
     */
    public WebViewActivity() {
        new WebViewNetworkReceiver(this);
    }

    /**
     * Chooses a context menu in order of precedence. An explicit url together with a hit result
     * wins. Image hit types get the image menu with url as the link and the hit extra as the
     * image; other hit types get the link menu for url. Without url, the hit extra alone is used
     * as both link and image. Finally a bare url gets the link menu. With no url and no usable hit
     * result, nothing is shown. Example: url "a", SRC_IMAGE_ANCHOR_TYPE, extra "b.png" calls
     * showImageMenu(activity, "a", "b.png", userAgent).
     */
    static void handleContextMenuAction(WebViewActivity activity, String url) {
        // Returns quietly once onDestroy has torn down the WebView and set the field to null.
        if (activity.webView == null) return;
        if (url != null && activity.hitTestResult != null) {
            if (activity.hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    activity.hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String imageUrl = activity.hitTestResult.getExtra();
                ContextMenuHelper menuHelper = activity.menuHelper;
                WebView webView = activity.webView;
                String userAgent;
                if (webView != null) {
                    userAgent = webView.getSettings().getUserAgentString();
                } else {
                    userAgent = "";
                }

                menuHelper.showImageMenu(activity, url, imageUrl, userAgent);
            } else {
                activity.menuHelper.showLinkMenu(activity, url);
            }
        } else if (activity.hitTestResult != null && activity.hitTestResult.getExtra() != null) {
            String linkUrl = activity.hitTestResult.getExtra();
            if (activity.hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    activity.hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String imageUrl = linkUrl;
                ContextMenuHelper menuHelper = activity.menuHelper;
                WebView webView = activity.webView;
                String userAgent;
                if (webView != null) {
                    userAgent = webView.getSettings().getUserAgentString();
                } else {
                    userAgent = "";
                }

                menuHelper.showImageMenu(activity, linkUrl, imageUrl, userAgent);
            } else {
                activity.menuHelper.showLinkMenu(activity, linkUrl);
            }
        } else if (url != null) {
            activity.menuHelper.showLinkMenu(activity, url);
        }
    }

    /**
     * Switches the window between full-screen and normal chrome. Entering full screen always sets
     * FLAG_FULLSCREEN (1024), and hideNavigation picks immersive flags or cleared flags. Leaving
     * full screen restores status-bar colours by night mode in the same way updateStatusBarColor
     * does.
     */
    private void setFullScreenUi(boolean fullscreen, boolean hideNavigation) {
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        if (fullscreen) {
            if (hideNavigation) {
                // Immersive sticky mode with hidden status and navigation bars.
                decorView.setSystemUiVisibility(4096 | 1024 | 512 | 256 | 4 | 2);
            } else {
                // Without hidden navigation, the visibility flags are reset, but the window flag
                // set below still hides the status bar.
                decorView.setSystemUiVisibility(0);
            }

            window.setFlags(1024, 1024);
        } else {
            // Masking uiMode with 48 keeps the night-mode bits: 16 means not night and 32 means
            // night. Any other value, such as undefined, changes neither the window flags nor the
            // colours.
            int uiOptions = this.getResources().getConfiguration().uiMode & 48;
            if (uiOptions != 16) {
                if (uiOptions == 32) {
                    window.clearFlags(1024);
                    this.getWindow().getDecorView().setSystemUiVisibility(0);
                    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                }
            } else if (this.privateMode) {
                window.clearFlags(1024);
                this.getWindow().getDecorView().setSystemUiVisibility(0);
                this.getWindow().setStatusBarColor(Color.parseColor("#353639"));
            } else {
                window.clearFlags(1024);
                // 8192 is the light-status-bar flag, so icons draw dark on the white bar. Setting
                // it outright also replaces every other visibility flag.
                decorView.setSystemUiVisibility(8192);
                this.getWindow().setStatusBarColor(Color.parseColor("#FFFFFFFF"));
            }
        }

    }

    /**
     * Offers a system chooser whose main entry is an openable-content picker of any MIME type.
     * When a photo file can be created, the chooser also offers photo, sound-recording and
     * video-capture intents. The result arrives in onActivityResult under request code 1.
     */
    @Override
    public final void onFileChooser(ValueCallback filePathCallback) {
        // Answers a still-pending callback with null before replacing it, so the page that was
        // waiting on the earlier chooser is released.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }

        this.filePathCallback = filePathCallback;
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            File photoFile = null;

            try {
                photoFile = BrowserUtils.createImageFile();
                takePictureIntent.putExtra("PhotoPath", this.photoPath);
            } catch (IOException e) {
            }

            // If the image file cannot be created, the camera intent is dropped. initialIntents is
            // then empty, so the sound and video capture entries disappear too. If no camera app
            // resolves, the intent stays non-null and all three entries are still offered.
            if (photoFile != null) {
                this.photoPath = "file:" + photoFile.getAbsolutePath();
                // The FileProvider authority has to match a provider declared in the app manifest,
                // or getUriForFile throws IllegalArgumentException.
                takePictureIntent.putExtra("output", FileProvider.getUriForFile(this, "com.bharat.browser.provider", photoFile));
            } else {
                takePictureIntent = null;
            }
        }

        Intent recordSoundIntent = new Intent("android.provider.MediaStore.RECORD_SOUND");
        Intent videoCaptureIntent = new Intent("android.media.action.VIDEO_CAPTURE");
        Intent contentSelectionIntent = new Intent("android.intent.action.GET_CONTENT");
        contentSelectionIntent.addCategory("android.intent.category.OPENABLE");
        contentSelectionIntent.setType("*/*");
        Intent[] initialIntents;
        if (takePictureIntent != null) {
            initialIntents = new Intent[]{takePictureIntent, recordSoundIntent, videoCaptureIntent};
        } else {
            initialIntents = new Intent[0];
        }

        Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
        chooserIntent.putExtra("android.intent.extra.INTENT", contentSelectionIntent);
        chooserIntent.putExtra("android.intent.extra.TITLE", "Image Chooser");
        chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", initialIntents);
        // Request code 1 is the value onActivityResult tests before answering filePathCallback.
        this.startActivityForResult(chooserIntent, 1);
    }

    /**
     * Stores the argument as currentUrl and refreshes the menu. It also records the site for
     * ad-blocking. A null argument resets the page's ad-block count to 0 and the site to an empty
     * string.
     */
    @Override
    public final void onPageTitle(String title) {
        this.currentUrl = title;
        this.invalidateOptionsMenu();
        if (title == null) {
            if (this.settings2 != null) {
                this.settings2.setAdBlockInCurrentPage(0);
                this.settings2.setAdBlockSite("");
            }
        } else {
            title = title.replaceFirst("http://", "").replaceFirst("https://", "");
            title = BrowserUtils.extractHost(title);
            this.settings2.setAdBlockSite(title);
        }

    }

    /**
     * Recomputes status-bar colours from the current night mode. Unlike setFullScreenUi, the
     * not-night, non-private case ORs the light-status flag into the existing flags, so immersive
     * or full-screen visibility flags survive. Night mode resets the flags to 0, and an undefined
     * mode changes nothing.
     */
    public final void updateStatusBarColor() {
        switch (this.getResources().getConfiguration().uiMode & 48) {
            case 16:
                if (this.privateMode) {
                    this.getWindow().getDecorView().setSystemUiVisibility(0);
                    this.getWindow().setStatusBarColor(Color.parseColor("#353639"));
                } else {
                    int flags = this.getWindow().getDecorView().getSystemUiVisibility();
                    flags |= 8192;
                    this.getWindow().getDecorView().setSystemUiVisibility(flags);
                    this.getWindow().setStatusBarColor(Color.parseColor("#FFFFFFFF"));
                }
                break;
            case 32:
                this.getWindow().getDecorView().setSystemUiVisibility(0);
                this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * Updates the title and saves the visit to history. The title shows the URL only when
     * titleUpdate is on and the URL contains no ".com". Outside private mode, a visit is queued on
     * the application executor, off the main thread, unless UrlUtils recognises the URL as a known
     * one.
     */
    @Override
    public final void onPageStarted(WebView view, String url) {
        if (this.titleUpdate && url != null && !url.isEmpty() && !url.contains(".com")) {
            this.titleView.setText(url);
        }

        if (view != null && view.getUrl() != null && url != null && !this.privateMode) {
            WebBackForwardList historyList = this.webView.copyBackForwardList();
            int currentIndex = historyList.getCurrentIndex();
            // The previous URL is the back-forward entry one step behind the current one, or null
            // at index 0. For example, entries [a, b, c] at index 2 give b.
            String lastVisitedUrl = currentIndex > 0 ? historyList.getItemAtIndex(currentIndex - 1).getUrl() : null;
            String newUrl = view.getUrl();
            if (!UrlUtils.isKnownUrl(newUrl)) {
                BrowserApplication.getExecutor().execute(new SaveUrlRunnable(0, this, lastVisitedUrl, newUrl, url));
            }

        }
    }

    /**
     * Shows the new URL as the title and loads it in this activity's WebView. It does nothing
     * after onDestroy has cleared the WebView.
     */
    @Override
    public final void onUrlChanged(String url) {
        if (this.webView != null) {
            this.titleView.setText(url);
            this.webView.loadUrl(url);
        }

    }

    /**
     * Records the current orientation and delegates with it, so the custom view keeps the
     * orientation the activity already had unless video mode 1 overrides it.
     */
    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        this.savedOrientation = this.getRequestedOrientation();
        this.onShowCustomViewOrientation(view, this.savedOrientation, callback);
    }

    /**
     * Allows one custom view at a time. A null view, or a second view while one is showing, is
     * refused by calling onCustomViewHidden at once so the page leaves its full-screen state.
     * Errors from that callback are ignored.
     */
    @Override
    public final void onShowCustomViewOrientation(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        if (view == null || this.customView != null) {
            if (callback != null) {
                try {
                    callback.onCustomViewHidden();
                } catch (Exception ex) {
                }
            }

        } else {
            try {
                view.setKeepScreenOn(true);
            } catch (SecurityException ex) {
            }

            this.savedOrientation = this.getRequestedOrientation();
            this.customViewCallback = callback;
            this.customView = view;
            // The black container goes onto the decor view, above the toolbar and all content. The
            // WebView is made INVISIBLE rather than GONE, so it keeps its layout for the return.
            FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
            this.customViewContainer = new FrameLayout(this);
            this.customViewContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
            FrameLayout contentView;
            // A VideoView is found either as the view itself or as the focused child of a
            // FrameLayout. It gets MediaCompletionListener for both errors and completion, and
            // onHideCustomView stops it and clears these listeners.
            if (view instanceof FrameLayout) {
                contentView = (FrameLayout) view;
                if (contentView.getFocusedChild() instanceof VideoView) {
                    this.videoView = (VideoView) contentView.getFocusedChild();
                    this.videoView.setOnErrorListener(new MediaCompletionListener(this));
                    this.videoView.setOnCompletionListener(new MediaCompletionListener(this));
                }
            } else if (view instanceof VideoView) {
                this.videoView = (VideoView) view;
                this.videoView.setOnErrorListener(new MediaCompletionListener(this));
                this.videoView.setOnCompletionListener(new MediaCompletionListener(this));
            }

            this.customViewContainer.addView(this.customView, matchParentParams);
            decorView.addView(this.customViewContainer, matchParentParams);
            decorView.requestLayout();
            this.setFullScreenUi(true, true);
            if (this.webView != null) {
                this.webView.setVisibility(View.INVISIBLE);
            }

            // Orientation 0 is landscape. Any other videoFullscreenMode uses the orientation
            // passed in, which from onShowCustomView is the one already in effect.
            if (this.videoFullscreenMode == 1) {
                this.setRequestedOrientation(0);
            } else {
                this.setRequestedOrientation(requestedOrientation);
            }

        }
    }

    /**
     * Shows the bar while progress is below 100 and hides it at 100. Each update also posts a
     * HideViewsRunnable with that progress value, 3 seconds later. A load that reports ten
     * progress steps therefore queues ten delayed runnables.
     */
    @Override
    public final void onProgressChanged(int progress) {
        progressBar.setProgress(progress);
        if (progress < 100) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.INVISIBLE);
        }

        (new Handler()).postDelayed(new HideViewsRunnable(this, progress), 3000L);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 while a callback is waiting. The callback is always answered
        // and then cleared, so a later chooser starts fresh.
        if (requestCode == 1 && this.filePathCallback != null) {
            Uri[] results = null;
            // -1 is RESULT_OK. A cancelled chooser leaves results null, and the callback gets null
            // to signal that nothing was chosen.
            if (resultCode == -1) {
                // When a capture intent is given EXTRA_OUTPUT, the camera usually returns no data
                // intent or one without a data URI, so the stored photoPath becomes the result.
                if (data == null || data.getDataString() == null) {
                    if (this.photoPath != null) {
                        results = new Uri[]{Uri.parse(this.photoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            this.filePathCallback.onReceiveValue(results);
            this.filePathCallback = null;
            return;
        }

    }

    /**
     * Runs only for configuration changes this activity handles itself. It recomputes the status
     * bar from the night-mode bits of the current resources configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        this.updateStatusBarColor();
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.web_view);
        this.webViewContainer = (FrameLayout) this.findViewById(R.id.webview);
        this.progressBar = (AnimatedProgressBar) this.findViewById(R.id.progress_view);
        this.backgroundContainer = (FrameLayout) this.findViewById(R.id.backgroundContainer);
        this.gameIconView = this.findViewById(R.id.icon_imageview);
        this.settings2 = SettingsStore.getInstance(this);
        this.adBlockIcon = this.findViewById(R.id.ad_block_icon);
        AnalyticsHelper.initialize(this);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // Extras and their defaults: launch_Intent defaults to 1 and webview_game_portrait_mode
        // defaults to 1 (portrait). Every other flag defaults to false or 0.
        this.fullScreenGame = this.getIntent().getBooleanExtra("webview_game_full_screen", false);
        this.launchMode = this.getIntent().getIntExtra("launch_Intent", 1);
        int webViewMediaSetting = this.getIntent().getIntExtra("webview_multi_media", 0);
        this.videoFullscreenMode = this.getIntent().getIntExtra("webview_video_fullscreens", 0);
        this.multiWindowMode = this.getIntent().getIntExtra("webview_multiwindow", 0);
        int portraitMode = this.getIntent().getIntExtra("webview_game_portrait_mode", 1);
        this.pageTitle = this.getIntent().getStringExtra("webview_title");
        this.gameIconUrl = this.getIntent().getStringExtra("webview_game_icon_url");
        this.forceOpenWebView = this.getIntent().getBooleanExtra("webview_force_open_webview", false);
        // Title-cases a copy of the title; the result is not used.
        if (this.pageTitle != null) {
            StringBuilder pt = new StringBuilder(this.pageTitle);
            int len = pt.length();
            boolean capitalizeNext = true;

            for (int i = 0; i < len; ++i) {
                char c = pt.charAt(i);
                if (capitalizeNext) {
                    if (!Character.isWhitespace(c)) {
                        pt.setCharAt(i, Character.toTitleCase(c));
                        capitalizeNext = false;
                    }
                } else if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                } else {
                    pt.setCharAt(i, Character.toLowerCase(c));
                }
            }
        }

        // forceOpenWebView leaves the orientation unlocked and turns game mode off. Otherwise
        // portrait mode 1 locks portrait (1), and any other value locks landscape (0).
        if (!this.forceOpenWebView) {
            if (portraitMode == 1) {
                this.setRequestedOrientation(1);
            } else {
                this.setRequestedOrientation(0);
            }
        } else {
            this.fullScreenGame = false;
        }

        LinearLayout backButtonLayout = (LinearLayout) toolbar.findViewById(R.id.webview_back_button);
        backButtonLayout.setOnClickListener(new ToolbarClickListener(this, 0));
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        this.titleView = toolbar.findViewById(R.id.webview_title);
        ImageView more_back_button = this.findViewById(R.id.more_back_button);
        this.titleView.setText(this.pageTitle);
        // The night-mode setting picks the toolbar background, the overflow-icon tint, the title
        // colour and the back-arrow drawable.
        if (this.settings2.isNightMode()) {
            toolbar.setBackgroundColor(this.getResources().getColor(R.color.night_mode_color));
            toolbar.getOverflowIcon().setColorFilter(ContextCompat.getColor(this, R.color.vmax_dark_gray), PorterDuff.Mode.SRC_ATOP);
            this.titleView.setTextColor(this.getResources().getColor(R.color.white));
            more_back_button.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_back_white));
        } else {
            toolbar.setBackgroundColor(this.getResources().getColor(R.color.white));
            this.titleView.setTextColor(this.getResources().getColor(R.color.black));
            toolbar.getOverflowIcon().setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP);
            more_back_button.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_back));
        }

        this.dataManager = HistoryManager.getInstance(this.getApplicationContext());
        // The WebView is built in code and added to the container at full size. Both clients
        // receive this activity, and the WebViewClient also gets launchMode.
        this.webView = new BrowserWebView(this, 0);
        this.menuHelper = new ContextMenuHelper();
        this.webView.requestFocus();
        this.bookmarkManager = BookmarkManager.getInstance(this.getApplicationContext());
        this.webView.setWebViewClient(new BrowserWebViewClient(this, this.webView, this.launchMode));
        this.webView.setWebChromeClient(new BrowserWebChromeClient(this, this.webView, null));
        this.webViewContainer.addView(this.webView, new FrameLayout.LayoutParams(-1, -1));
        this.webView.configureStorage();
        this.webView.applySettings(this, this.multiWindowMode);
        // These lines run after applySettings, so multiple windows off and JavaScript on take
        // precedence over whatever it configured.
        this.webView.getSettings().setSupportMultipleWindows(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setDownloadListener(new DownloadHandler(this));
        String url = this.getIntent().getStringExtra("webview_url");
        String title = this.getIntent().getStringExtra("webview_title");
        if (url.isEmpty()) {
            url = "http://www.google.com/";
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://".concat(url);
        }

        this.webView.loadUrl(url);
        this.webView.setLongClickable(true);
        this.webView.setOnLongClickListener(new WebViewLongClickListener(this, title));
        this.titleUpdate = this.getIntent().getBooleanExtra("webview_title_update", false);
        this.privateMode = this.getIntent().getBooleanExtra("webview_private_mode", false);
        webViewMediaSetting = this.getIntent().getIntExtra("webview_swipe_refresh", 0);
        this.clearCacheOnDestroy = true;
        this.adBlockIcon.setOnClickListener(new ToolbarClickListener(this, 1));
        this.updateStatusBarColor();
        // Game mode sets the full-screen window flag, hides the toolbar and shows the game icon,
        // loaded by Glide, over a black background, and turns zoom off. Otherwise the toolbar
        // shows, the background and icon are hidden, and built-in zoom is on.
        if (this.fullScreenGame) {
            this.getWindow().addFlags(1024);
            toolbar.setVisibility(View.GONE);
            this.backgroundContainer.setBackgroundColor(this.getResources().getColor(R.color.black));
            Glide.with(this).load(this.gameIconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.gameIconView);
            this.webView.getSettings().setSupportZoom(false);
            this.webView.getSettings().setBuiltInZoomControls(false);
        } else {
            this.getWindow().clearFlags(1024);
            toolbar.setVisibility(View.VISIBLE);
            this.backgroundContainer.setVisibility(View.GONE);
            this.gameIconView.setVisibility(View.GONE);
            this.webView.getSettings().setSupportZoom(true);
            this.webView.getSettings().setBuiltInZoomControls(true);
        }

    }

    /**
     * Inflates the WebView menu and picks the home icon variant that matches night mode.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.webview_menu, menu);
        if (this.settings2.isNightMode()) {
            menu.findItem(R.id.action_home).setIcon(R.drawable.ic_home_menu_option_night);
        } else {
            menu.findItem(R.id.action_home).setIcon(R.drawable.ic_home_menu_option);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the interstitial first, then tears down the WebView. The view is detached from its
     * parent before destroy(), and the field is nulled so handleContextMenuAction, onPause and
     * onResume skip it afterwards.
     */
    @Override
    protected final void onDestroy() {
        if (this.clearCacheOnDestroy) {
            InterstitialAdController.ensureInstance();
            InterstitialAdController.showAd(this);
        }

        if (this.webView != null) {
            ViewGroup parent = (ViewGroup) this.webView.getParent();
            if (parent != null) {
                parent.removeView(this.webView);
            }

            this.webView.stopLoading();
            this.webView.onPause();
            this.webView.clearHistory();
            this.webView.setVisibility(View.GONE);
            this.webView.removeAllViews();
            this.webView.destroyDrawingCache();
            this.webView.destroy();

            this.webView = null;
        }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Refreshes currentUrl from the WebView only when it is already non-null. Until
        // onPageTitle has supplied a value, the bookmark, share and copy actions do nothing.
        if (this.currentUrl != null) {
            this.currentUrl = this.webView.getUrl();
        }

        switch (item.getItemId()) {
            case R.id.action_bookmark:
                if (this.currentUrl != null && this.bookmarkManager.isBookmarked(this.currentUrl)) {
                    // Duration 1 is LENGTH_LONG; the other toasts use 0, LENGTH_SHORT. An existing
                    // bookmark consumes the event here without calling super.
                    Toast.makeText(this, this.getResources().getString(R.string.page_already_bookmarked), 1).show();
                    return true;
                } else {
                    if (this.currentUrl != null && !UrlUtils.isKnownUrl(this.currentUrl)) {
                        String title = this.webView.getTitle();
                        String url = this.currentUrl;
                        BookmarkManager bookmarkManager = this.bookmarkManager;
                        BookMarkBean bookmark = null;
                        // The bookmark is built only when the URL is still not bookmarked, and it
                        // stores the WebView's current title.
                        if (!bookmarkManager.isBookmarked(url)) {
                            bookmark = new BookMarkBean(url, title);
                        }

                        if (bookmark != null) {
                            this.bookmarkManager.addBookmark(bookmark);
                        }

                        Toast.makeText(this, this.getResources().getString(R.string.bookmark_added), 0).show();
                    }
                    break;
                }
            case R.id.action_shareurl:
                if (this.currentUrl != null && !UrlUtils.isKnownUrl(this.currentUrl)) {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", this.getIntent().getStringExtra("webview_title"));
                    shareIntent.putExtra("android.intent.extra.TEXT", this.currentUrl);
                    this.startActivity(Intent.createChooser(shareIntent, this.getResources().getString(R.string.dialog_title_share)));
                }
                break;
            case R.id.action_copyurl:
                if (this.currentUrl != null && !UrlUtils.isKnownUrl(this.currentUrl)) {
                    ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("label", this.currentUrl);
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clipData);
                    }

                    Toast.makeText(this, this.getResources().getString(R.string.link_copied_to_clipboard), 0).show();
                }
                break;
            case R.id.action_refresh:
                this.webView.reload();
                break;
            // Prepares the interstitial with the application context before closing. The switch
            // has no break here, so control continues to the super call.
            case R.id.action_home:
                InterstitialAdController.initInterstitial(this.getApplicationContext());
                this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Pauses only this WebView; the JavaScript timers paused process-wide are resumed again in
        // onResume.
        if (this.webView != null) {
            this.webView.onPause();
            this.webView.getId();
        }

    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_adBlock);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Forwards the result to the latest PermissionRequest from onMenuAction, if any, and always to
     * super as well.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.permissionHandler != null) {
            this.permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * resumeTimers affects every WebView in the process, not only this one. The synchronized block
     * re-checks the field before calling it.
     */
    @Override
    protected final void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
            this.webView.getId();
            synchronized (this) {
                if (this.webView != null) {
                    this.webView.resumeTimers();
                }
            }
        }

    }

    /**
     * Plays the scale_in animation on the game icon container on every start, including returns
     * from the background.
     */
    @Override
    protected final void onStart() {
        super.onStart();
        Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_in);
        View gameIconContainer = this.findViewById(R.id.game_icon_container);
        gameIconContainer.startAnimation(fadeInAnimation);
    }

    /**
     * Reverses onShowCustomViewOrientation. It shows the WebView again, reapplies status-bar
     * visibility from the hide-status setting, and removes the container from the decor view. It
     * stops any VideoView, notifies the page and restores savedOrientation. If only a callback is
     * left without a view, it just notifies that callback and clears it.
     */
    @Override
    public final void onHideCustomView() {
        if (this.customView != null && this.customViewCallback != null) {
            this.webView.setVisibility(View.VISIBLE);
            try {
                this.customView.setKeepScreenOn(false);
            } catch (SecurityException ex) {
            }

            this.setFullScreenUi(this.settings2.isHideStatus(), false);
            if (this.customViewContainer != null) {
                ViewGroup contentView = (ViewGroup) this.customViewContainer.getParent();
                if (contentView != null) {
                    contentView.removeView(this.customViewContainer);
                }

                this.customViewContainer.removeAllViews();
            }

            this.customViewContainer = null;
            this.customView = null;
            if (this.videoView != null) {
                this.videoView.stopPlayback();
                this.videoView.setOnErrorListener(null);
                this.videoView.setOnCompletionListener(null);
                this.videoView = null;
            }

            if (this.customViewCallback != null) {
                try {
                    this.customViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                }
            }

            this.customViewCallback = null;
            this.setRequestedOrientation(this.savedOrientation);
        } else if (this.customViewCallback != null) {
            try {
                this.customViewCallback.onCustomViewHidden();
            } catch (Exception e) {
            } finally {
                this.customViewCallback = null;
            }
        }

    }

    @Override
    public final void onFavicon(Bitmap icon) {
    }

    /**
     * Gives the page a new BrowserWebView through the transport message and sends the message.
     * That view is not added to any layout, and no reference to it is kept.
     */
    @Override
    public final void onCreateWindow(Message resultMsg) {
        if (resultMsg == null) return;
        BrowserWebView newWebView = new BrowserWebView(this, 0);
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }

    /**
     * These package-level static accessors let other classes in this package read and set this
     * activity's private fields.
     */
    static ImageView getGameIconView(WebViewActivity activity) {
        return activity.gameIconView;
    }

    static HistoryManager getDataManager(WebViewActivity activity) {
        return activity.dataManager;
    }

    static WebView.HitTestResult getHitTestResult(WebViewActivity activity) {
        return activity.hitTestResult;
    }

    static void setHitTestResult(WebViewActivity activity, WebView.HitTestResult result) {
        activity.hitTestResult = result;
    }

    /**
     * Back is handled in order of precedence. Game mode finishes the activity. A showing custom
     * view is hidden. WebView history goes back one page. Otherwise the interstitial is prepared
     * and the default back behaviour closes the activity.
     */
    @Override
    public final void onBackPressed() {
        // finish() does not return, so game mode returns here to skip the back handling below.
        if (fullScreenGame) {
            this.finish();
            return;
        }
        if (this.customView != null || this.customViewCallback != null) {
            this.onHideCustomView();
            return;
        }
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            InterstitialAdController.initInterstitial(this.getApplicationContext());
            super.onBackPressed();
        }

    }

    @Override
    public final void onCloseWindow() {
    }

    /**
     * Creates a PermissionRequest, replacing any earlier one, so later permission results reach
     * the latest menu action.
     */
    @Override
    public final void onMenuAction(int action, PermissionCallback callback, HashMap data2) {
        this.permissionHandler = new PermissionRequest(this, action, callback, data2);
    }

    /**
     * Passes the result to the callback only for request codes 997, 998 and 1005; results for any
     * other code are dropped.
     */
    @Override
    public final void onPermissionResult(int requestCode, boolean isAllGranted, PermissionCallback callback, Map obj) {
        switch (requestCode) {
            case 997:
            case 998:
            case 1005:
                callback.onPermissionResult(requestCode, isAllGranted, obj);
        }
    }
}
