/*
 * Shows news websites in one WebView, with a list of quick websites filtered by country. onCreate
 * takes the saved country, then the default country, then "Global" if no stored country matches,
 * and keeps only the stored websites for that country. It then builds the WebView with its clients
 * and download listener, loads the last visited news page or else the first matching site, and
 * builds the website and country popups. WebView callbacks update the toolbar text, progress bar
 * and ad-block site, run the file chooser and fullscreen custom views, and hand page starts to a
 * background task. The add and edit dialogs save beans through DatabaseHelper, set a pending-save
 * flag and refresh the matching adapter.
 */
package com.lorbevel.browser.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.CountryBean;
import com.lorbevel.browser.beans.QuickWebsiteBean;
import com.lorbevel.browser.ui.Progressbar.AnimatedProgressBar;
import com.lorbevel.browser.view.DownloadHandler;
import com.google.android.material.textfield.TextInputEditText;
import com.onesignal.user.internal.UserManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.browser.BrowserUtils;
import app.browser.data.BookmarkManager;
import app.browser.data.HistoryManager;
import app.browser.data.SourceSeeder;
import app.browser.data2.DatabaseHelper;
import app.browser.data2.SettingsStore;
import app.browser.tab.BrowserWebChromeClient;
import app.browser.tab.BrowserWebView;
import app.browser.tab.BrowserWebViewClient;
import app.download.actions.MultiArgClickListener;
import app.menu.ContextMenuHelper;
import app.webview.WebViewCallbacks;
import analytics.AnalyticsHelper;
import interstitial.InterstitialAdController;
import app.browser.UrlUtils;

import permission.PermissionCallback;
import permission.PermissionListener;
import permission.PermissionRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The activity passes itself as the callback target to BrowserWebViewClient and
 * BrowserWebChromeClient in onCreate, and as the PermissionRequest owner in onMenuAction.
 */
public class NewsActivity extends ThemableBrowserActivity implements WebViewCallbacks, PermissionListener {
    String TAG = "NewsActivity";

    /**
     * Read from the "IsIncognito" intent extra. When true, page starts are not reported and the
     * status bar uses incognito colours in day mode.
     */
    boolean isIncognito;
    SettingsStore preferences;
    BrowserWebView webView;
    private ImageView backButton;
    RelativeLayout newsUrlBar;
    RelativeLayout urlTooltip;
    RelativeLayout countryTooltip;
    LinearLayout countryLayout;
    WebsiteAdapter quickWebsiteAdapter;
    CountryAdapter countryAdapter;
    /**
     * Holds the orientation requested before a custom view was shown, so onHideCustomView can
     * restore it.
     */
    Integer savedOrientation;
    TextView searchToolbarText;
    /**
     * Holds only the beans whose country matches the country chosen in onCreate. WebsiteAdapter
     * receives this same list.
     */
    ArrayList quickWebsites = new ArrayList<>();
    /**
     * Holds every country from the database. CountryAdapter receives this same list.
     */
    List countries = new ArrayList<>();
    private HistoryManager countryCache;
    private ImageView iconImageView;
    ListView popupListView;
    private AnimatedProgressBar progressBar;
    /**
     * handleDownload uses this to show either the link menu or the image menu.
     */
    ContextMenuHelper downloadHandler;
    FrameLayout webViewContainer;
    FrameLayout backgroundContainer;
    private VideoView videoView;
    LinearLayout rightLayout;
    PopupWindow quickWebsitePopup;
    private ImageView countryImage;
    PopupWindow countryPopup;
    /**
     * Becomes true when a stored country name matches the chosen one. If it stays false, onCreate
     * falls back to the "gn" flag and the "Global" websites.
     */
    boolean countryMatched;
    /**
     * customView and customViewCallback are non-null while a fullscreen custom view is shown.
     * onBackPressed checks them before anything else.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * A black container added to the window's decor view that holds the custom view.
     * onHideCustomView detaches it and sets it to null.
     */
    FrameLayout fullscreenContainer;
    /**
     * Fills the parent in both directions. It is used for both the fullscreen container and the
     * custom view inside it.
     */
    private static final FrameLayout.LayoutParams FULLSCREEN_PARAMS = new FrameLayout.LayoutParams(-1, -1);
    /**
     * The file chooser callback still waiting for an answer. onActivityResult answers it once and
     * then clears it.
     */
    private ValueCallback filePathCallback;
    /**
     * A "file:" URI string for the camera output file. onActivityResult uses it when the camera
     * returns no data URI.
     */
    private String cameraPhotoPath;
    /**
     * Set through setHitTestResult and read by handleDownload to choose between the link menu and
     * the image menu.
     */
    private WebView.HitTestResult hitTestResult;
    private BookmarkManager bookmarkManager;
    private SourceSeeder searchHistoryStore ;

    /**
     * Builds a system chooser whose main intent picks any openable file. When a capture intent
     * exists, camera, sound-recording and video intents are offered as extra choices. It starts
     * with request code 1, which onActivityResult checks.
     */
    @Override
    public final void onFileChooser(ValueCallback valueCallback) {
        Intent takePictureIntent = null;
        // An earlier chooser that is still waiting gets null before its callback is replaced, so
        // that page receives an answer.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = valueCallback;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // When a camera app resolves, the photo is written to a new image file exposed through the
        // FileProvider authority. If the file cannot be created, takePictureIntent stays null and
        // the chooser gets an empty list of extra intents.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                file = BrowserUtils.createImageFile();
            } catch (IOException unused) {
            }
            if (file != null) {
                this.cameraPhotoPath = "file:" + file.getAbsolutePath();
                intent.putExtra("PhotoPath", this.cameraPhotoPath);
                intent.putExtra("output", FileProvider.getUriForFile(this, "com.bharat.browser.provider", file));
                takePictureIntent = intent;
            }
        } else {
            // When no camera app resolves, the plain capture intent is still offered, with no
            // output file and no saved path.
            takePictureIntent = intent;
        }
        Intent intent2 = new Intent("android.provider.MediaStore.RECORD_SOUND");
        Intent intent3 = new Intent("android.media.action.VIDEO_CAPTURE");
        Intent intent4 = new Intent("android.intent.action.GET_CONTENT");
        intent4.addCategory("android.intent.category.OPENABLE");
        intent4.setType("*/*");
        Intent intent5 = new Intent("android.intent.action.CHOOSER");
        intent5.putExtra("android.intent.extra.INTENT", intent4);
        intent5.putExtra("android.intent.extra.TITLE", "Image Chooser");
        if (takePictureIntent != null) {
            intent5.putExtra("android.intent.extra.INITIAL_INTENTS",
                    new Intent[]{takePictureIntent, intent2, intent3});
        } else {
            intent5.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[0]);
        }
        startActivityForResult(intent5, 1);
    }

    @Override
    public final void onFavicon(Bitmap bitmap) {

    }

    /**
     * Shows the title in the toolbar and records the ad-block site for the page.
     */
    @Override
    public final void onPageTitle(String title) {
        searchToolbarText.setText(title);
        invalidateOptionsMenu();
        // A null title resets the ad-block count to 0 and clears the ad-block site.
        if (title == null) {
            if (preferences != null) {
                preferences.setAdBlockInCurrentPage(0);
                preferences.setAdBlockSite("");
            }
        }
        else{
            title = title
                    .replaceFirst("http://", "")
                    .replaceFirst("https://", "");
            String host = BrowserUtils.extractHost(title);
            preferences.setAdBlockSite(host);
        }
    }

    /**
     * Nothing is reported for incognito sessions or when the view, its URL or the title is
     * missing.
     */
    @Override
    public final void onPageStarted(WebView webView, String title) {
        if (webView != null && webView.getUrl() != null && title != null && !isIncognito) {
            String previousUrl = null;
            // The previous URL comes from the activity's own WebView history. For example, when
            // currentIndex is 2 the previous URL is item 1, and at index 0 it stays null.
            WebBackForwardList history = this.webView.copyBackForwardList();
            int currentIndex = history.getCurrentIndex();
            if (currentIndex > 0) previousUrl = history.getItemAtIndex(currentIndex - 1).getUrl();

            String url = webView.getUrl();
            // URLs that UrlUtils.isKnownUrl accepts are skipped. Any other URL goes to
            // NewsRunnable on the application executor with the previous URL, current URL and
            // title, so the work runs off the UI thread.
            if (!UrlUtils.isKnownUrl(url))
                BrowserApplication.getExecutor().execute(new NewsRunnable(this, previousUrl, url, title));
        }
    }

    @Override
    public final void onUrlChanged(String url) {
        // The toolbar shows the new URL before it loads. The call does nothing once onDestroy has
        // set webView to null.
        if (webView != null) {
            searchToolbarText.setText(url);
            webView.loadUrl(url);
        }
    }

    /**
     * The bar is visible below 100 and invisible at 100.
     */
    @Override
    public final void onProgressChanged(int progress) {
        progressBar.setProgress(progress);
        if (progress < 100)
            progressBar.setVisibility(View.VISIBLE);
        else progressBar.setVisibility(View.INVISIBLE);

        // Every progress update posts its own ProgressHideRunnable with that progress value, 3000
        // ms later, on the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new ProgressHideRunnable(this, progress), 3000);
    }

    /**
     * Uses the same edit_pop_up layout as the website dialog, with different header text and a
     * country-specific save.
     */
    public final void showCountryDialog(CountryBean countryBean) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_pop_up);
        Button okButton = dialog.findViewById(R.id.ok_button);
        TextView TVheader = dialog.findViewById(R.id.message);
        TextInputEditText urlInput = dialog.findViewById(R.id.website_url_input);
        if(countryBean!=null)
            TVheader.setText("Edit Country");
        else {
            TVheader.setText("Add Country");
            urlInput.setHint("");
        }
        if (countryBean != null)
            urlInput.setText(countryBean.getCountryName());
        else {
            // A new country gets the code "gn", the same code onCreate uses for the fallback flag
            // drawable, and is marked editable.
            countryBean = new CountryBean();
            countryBean.setCountryCode("gn");
            countryBean.setEditStatus(true);
        }
        // The OK listener receives the input field, the bean and the dialog, with selector 2. The
        // website dialog passes 1 instead.
        okButton.setOnClickListener(new MultiArgClickListener(this, urlInput, countryBean, dialog, 2));
        // The dialog is only sized and shown when it has a window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(17);
            dialog.show();
        }
    }

    /**
     * Empty text shows an error and keeps the dialog open.
     */
    public static void saveCountryFromDialog(NewsActivity activity, TextInputEditText urlInput,
            CountryBean countryBean, Dialog dialog) {

        String editText = Objects.requireNonNull(urlInput.getText()).toString();
        if (editText.isEmpty()) {
            urlInput.setError(activity.getResources().getString(R.string.please_enter_valid_country));
            urlInput.requestFocus();
        } else {
            // Text made only of spaces passes the empty check but is not saved. The dialog still
            // closes, so "  " closes it without any database write.
            if (!editText.trim().isEmpty()) {
                countryBean.setCountryName(editText);
                DatabaseHelper.getInstance(activity).saveCountry(countryBean);
                // The pending flag is set and the adapter refreshed right after the database
                // write.
                activity.pendingCountrySave = true;
                CountryAdapter.refreshCountries(activity.countryAdapter);
            }
            // The field loses focus, the keyboard is hidden and the text is cleared before the
            // dialog is dismissed.
            urlInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(urlInput.getWindowToken(), 0);
            urlInput.setText("");
            dialog.dismiss();
        }
    }

    public final void showWebsiteDialog(QuickWebsiteBean websiteBean) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_pop_up);
        Button okButton = dialog.findViewById(R.id.ok_button);
        TextView TVheader = dialog.findViewById(R.id.message);
        TextInputEditText urlInput = dialog.findViewById(R.id.website_url_input);
        if(websiteBean!=null) TVheader.setText("Edit Website");
        else TVheader.setText("Add Website");
        if (websiteBean != null)
            urlInput.setText(websiteBean.getUrl());
        else {
            // A new website takes the saved country name from preferences and is marked editable.
            websiteBean = new QuickWebsiteBean();
            websiteBean.setCountry(preferences.getCountryName());
            websiteBean.setEditStatus(true);
        }
        okButton.setOnClickListener(new MultiArgClickListener(this, urlInput, websiteBean, dialog, 1));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(17);
            dialog.show();
        }
    }

    /**
     * Checks run in order: empty text, then Patterns.WEB_URL. The dialog stays open with an error
     * on either failure.
     */
    public static void saveWebsiteFromDialog(NewsActivity activity, TextInputEditText urlInput,
            QuickWebsiteBean websiteBean, Dialog dialog) {

        String editText = Objects.requireNonNull(urlInput.getText()).toString();
        if (editText.isEmpty()) {
            urlInput.setError(activity.getResources().getString(R.string.please_enter_valid_url));
            urlInput.requestFocus();
        } else if (!Patterns.WEB_URL.matcher(editText).matches()) {
            urlInput.setError(activity.getResources().getString(R.string.url_has_invalid_characters));
            urlInput.requestFocus();
        } else {
            if (!editText.trim().isEmpty()) {
                websiteBean.setUrl(editText);
                // A missing title is built from the first dot-separated part of the extracted
                // host, in upper case. For example, if extractHost returns "news.example.com", the
                // title becomes "NEWS".
                if (websiteBean.getTitle() == null) {
                    String name = BrowserUtils.extractHost(editText).split("\\.")[0];
                    websiteBean.setTitle(name.toUpperCase());
                }
                DatabaseHelper.getInstance(activity).saveQuickWebsite(websiteBean);
                activity.pendingQuickWebsiteSave = true;
                WebsiteAdapter.refreshWebsites(activity.quickWebsiteAdapter);
            }
            urlInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(urlInput.getWindowToken(), 0);
            urlInput.setText("");
            dialog.dismiss();
        }
    }

    // Image hits download the image source with the page's user agent, other hits the link itself.
    static void handleDownload(NewsActivity activity, String url) {
        // Nothing happens once the WebView has been destroyed.
        if (activity.webView != null) {
            String defaultUserAgent = "";
            // When a url is given, it is the download target. The hit test only picks the menu
            // type, and with no hit test the link menu is shown.
            if (url != null) {
                WebView.HitTestResult result = activity.hitTestResult;
                if (result != null) {
                    if (result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                            && activity.hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE) {
                        activity.downloadHandler.showLinkMenu(activity, url);
                    } else {
                        String extra = activity.hitTestResult.getExtra();
                        ContextMenuHelper handler = activity.downloadHandler;
                        WebView view = activity.webView;
                        handler.showImageMenu(activity, url, extra,
                                view != null ? view.getSettings().getUserAgentString() : defaultUserAgent);
                    }
                } else {
                    activity.downloadHandler.showLinkMenu(activity, url);
                }
            } else {
                // With no url, the hit test's extra is both the target and the image source.
                // Nothing happens when there is no hit test or no extra.
                WebView.HitTestResult result = activity.hitTestResult;
                if (result != null && result.getExtra() != null) {
                    String extra = activity.hitTestResult.getExtra();
                    if (activity.hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                            && activity.hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE) {
                        activity.downloadHandler.showLinkMenu(activity, extra);
                    } else {
                        ContextMenuHelper handler = activity.downloadHandler;
                        WebView view = activity.webView;
                        handler.showImageMenu(activity, extra, extra,
                                view != null ? view.getSettings().getUserAgentString() : defaultUserAgent);
                    }
                }
            }
        }
    }

    @Override
    public final void onCloseWindow() {

    }

    /**
     * Records the current orientation and passes that same value on, so showing the view does not
     * change the orientation.
     */
    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        savedOrientation = getRequestedOrientation();
        onShowCustomViewOrientation(view, savedOrientation, customViewCallback);
    }

    @Override
    public final void onShowCustomViewOrientation(View view, int requestedOrientation, WebChromeClient.CustomViewCallback customViewCallback) {
        // A null view is refused, and the callback is told at once that it is hidden. Exceptions
        // from the callback are ignored.
        if (view == null) {
            if (customViewCallback != null)
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception ignored) {
                }
            return;
        }
        // Only one custom view can be shown at a time. A second request is refused the same way as
        // a null view.
        if (customView != null) {
            if (customViewCallback != null)
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception ignored) {
                }
            return;
        }
        try {
            view.setKeepScreenOn(true);
        } catch (SecurityException ignored) {
        }
        // The orientation is saved here too, so callers that enter this method directly can still
        // have it restored on hide.
        savedOrientation = getRequestedOrientation();
        this.customViewCallback = customViewCallback;
        customView = view;
        FrameLayout decorationView = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FrameLayout(this);
        fullscreenContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));

        // A VideoView is found either as the view itself or as the focused child of a FrameLayout.
        // MediaCompletionListener is attached for both error and completion.
        if (view instanceof FrameLayout) {
            FrameLayout focusedChild = (FrameLayout) view;
            if (focusedChild.getFocusedChild() instanceof VideoView) {
                videoView = (VideoView) focusedChild.getFocusedChild();
                videoView.setOnErrorListener(new MediaCompletionListener(this));
                videoView.setOnCompletionListener(new MediaCompletionListener(this));
            }
        } else if (view instanceof VideoView) {
            videoView = (VideoView) view;
            videoView.setOnErrorListener(new MediaCompletionListener(this));
            videoView.setOnCompletionListener(new MediaCompletionListener(this));
        }
        // The container sits on the decor view above the normal content, and the WebView is made
        // invisible beneath it. The requested orientation is applied last.
        decorationView.addView(fullscreenContainer, FULLSCREEN_PARAMS);
        fullscreenContainer.addView(customView, FULLSCREEN_PARAMS);
        decorationView.requestLayout();
        applyFullscreen(true, true);
        if (webView != null)
            webView.setVisibility(View.INVISIBLE);
        setRequestedOrientation(requestedOrientation);
    }

    /**
     * With fullscreen true, the window flag and the system UI visibility are set, and immersive
     * chooses which visibility value is used. With fullscreen false, the bars are restored based
     * on night mode.
     */
    private void applyFullscreen(boolean fullscreen, boolean immersive) {
        Window window = getWindow();
        View decorView = window.getDecorView();
        if (fullscreen) {
            if (immersive)
                decorView.setSystemUiVisibility(5894);
            else
                decorView.setSystemUiVisibility(0);
            window.setFlags(1024, 1024);
        } else {
            int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            // UI_MODE_NIGHT_UNDEFINED matches neither case, so the window is left unchanged.
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    if (isIncognito) {
                        window.clearFlags(1024);
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        getWindow().setStatusBarColor(Color.parseColor("#353639"));
                    } else {
                        window.clearFlags(1024);
                        decorView.setSystemUiVisibility(8192);
                        getWindow().setStatusBarColor(Color.WHITE);
                    }
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    window.clearFlags(1024);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
                    break;
            }
        }
    }

    /**
     * Undoes onShowCustomView: shows the WebView, clears keep-screen-on, restores the bars from
     * isHideStatus without immersive mode, detaches the container and stops the video. It then
     * tells the callback and restores the saved orientation.
     */
    @Override
    public final void onHideCustomView() {
        if (customView != null && customViewCallback != null) {
            webView.setVisibility(View.VISIBLE);
            try {
                customView.setKeepScreenOn(false);
            } catch (SecurityException ignored) {
            }
            applyFullscreen(preferences.isHideStatus(), false);
            if (fullscreenContainer != null) {
                ViewGroup parent = (ViewGroup) fullscreenContainer.getParent();
                if (parent != null)
                    ((ViewGroup) fullscreenContainer.getParent()).removeView(fullscreenContainer);
                fullscreenContainer.removeAllViews();
            }
            fullscreenContainer = null;
            customView = null;
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.setOnErrorListener(null);
                videoView.setOnCompletionListener(null);
                videoView = null;
            }
            if (customViewCallback != null)
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception ignored) {
                }
            customViewCallback = null;
            setRequestedOrientation(savedOrientation);
        } else if (customViewCallback != null) {
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception ignored) {
            }
            customViewCallback = null;
        }
    }

    /**
     * Creates a new BrowserWebView and places it in the message's WebViewTransport. Sending the
     * message hands it back to the WebView that asked for the new window.
     */
    @Override
    public final void onCreateWindow(Message resultMsg) {
        if (resultMsg == null) {
            return;
        }
        BrowserWebView newWebView = new BrowserWebView(this, 0);
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
    }

    /**
     * Stores the request so that onRequestPermissionsResult can forward the system result to it.
     */
    @Override
    public final void onMenuAction(int actionId, PermissionCallback permissionCallback, HashMap listener) {
        permissionRequestHandler = new PermissionRequest(this, actionId, permissionCallback, listener);
    }

    private PermissionRequest permissionRequestHandler;

    /**
     * Only request codes 997, 998 and 1005 reach the callback. Any other code is ignored.
     */
    @Override
    public final void onPermissionResult(int requestCode, boolean isGranted, PermissionCallback permissionCallback, Map listener) {
        switch (requestCode) {
            case 997:
            case 998:
            case 1005:
                permissionCallback.onPermissionResult(requestCode, isGranted, listener);
            default:
        }
    }

    /**
     * Runs from onCreate and onConfigurationChanged. Unlike applyFullscreen, incognito day mode
     * takes its colour from a resource and does not clear the fullscreen flag.
     */
    public final void applyStatusBarColor() {
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                if (isIncognito) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_main_incognito_color));
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                }
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
                break;
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 1 with a pending callback is handled here. Cancelling sends null. A camera
        // capture writes to the output Uri and returns no intent or no data URI, so the saved
        // camera path is used then. The callback is cleared so each request is answered exactly
        // once.
        if (requestCode == 1 && filePathCallback != null) {
            Uri[] result = null;
            if (resultCode == RESULT_OK)
                if (intent == null || intent.getDataString() == null) {
                    // When the camera path is also null, the callback gets null, the same as a
                    // cancel.
                    if (cameraPhotoPath != null)
                        result = new Uri[]{Uri.parse(cameraPhotoPath)};
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null)
                        result = new Uri[]{Uri.parse(dataString)};
                }
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
            return;
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back first leaves a fullscreen custom view, then steps back through WebView history, and
     * only then leaves the activity. The interstitial is shown after leaving, when the settings
     * enable it.
     */
    @Override
    public final void onBackPressed() {
        if (customView != null || customViewCallback != null)
            onHideCustomView();
        else if (webView != null && webView.canGoBack())
            webView.goBack();
        else {
            super.onBackPressed();
            if(preferences.isNewsActivityAd())
                InterstitialAdController.showAd(this);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Night mode may have changed, so the status bar colours are applied again before the
        // superclass handles the change.
        applyStatusBarColor();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        int adValue = BrowserUtils.DEFAULT_STATE;
        // The tag is added only when the OneSignal SDK is initialized.
        if (com.onesignal.OneSignal.isInitialized())
            ((UserManager) com.onesignal.OneSignal.getUser()).addTag("news_click", "t");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            isIncognito = bundle.getBoolean("IsIncognito");

        //Init all the views here
        newsUrlBar = findViewById(R.id.news_url_bar);
        countryLayout = findViewById(R.id.countryLayout);
        urlTooltip = findViewById(R.id.url_tooltip);
        countryTooltip = findViewById(R.id.country_tooltip);
        webViewContainer = findViewById(R.id.webview);
        LinearLayout root = findViewById(R.id.swipe_root_layout);
        progressBar = findViewById(R.id.progress_view);
        backgroundContainer = findViewById(R.id.backgroundContainer);
        iconImageView = findViewById(R.id.icon_imageview);
        searchToolbarText = findViewById(R.id.home_searchToolbar);
        backButton = findViewById(R.id.news_back);
        rightLayout = findViewById(R.id.right_layout);
        countryImage = findViewById(R.id.country_image);

        // Settings must be loaded before the country and the last news page are read below.
        preferences = SettingsStore.getInstance(this);
        applyStatusBarColor();
        AnalyticsHelper.logEventAsync("open_news_activity", "News");
        countryCache =  HistoryManager.getInstance(getApplicationContext());
        searchHistoryStore =  SourceSeeder.getInstance(getApplicationContext());

        // The country is the saved name, or the default country when the saved name is empty.
        List<QuickWebsiteBean> allNewsWebsites = DatabaseHelper.getInstance(this).getAllQuickWebsites();
        String country = preferences.getCountryName();
        if(country.isEmpty()) country = preferences.getDefaultCountry();
        countries = DatabaseHelper.getInstance(this).getAllCountries();
        // The first stored country whose name matches, ignoring case, sets the flag from the
        // drawable named after its country code.
        for(Object obj: countries) {
            CountryBean countryBean = (CountryBean) obj;
            if (country.equalsIgnoreCase(countryBean.getCountryName())) {
                int drawable = getResources().getIdentifier(countryBean.getCountryCode(), "drawable", getPackageName());
                countryMatched = true;
                countryImage.setImageResource(drawable);
                break;
            }
        }
        // With no match, the "gn" flag is shown and websites are filtered for "Global". For
        // example, a saved name missing from the table shows the Global websites.
        if(!countryMatched) {
            int drawable = getResources().getIdentifier("gn", "drawable", getPackageName());
            countryImage.setImageResource(drawable);
            country = "Global";
        }
        for(QuickWebsiteBean bean: allNewsWebsites)
            if(country.equalsIgnoreCase(bean.getCountry())) quickWebsites.add(bean);

        // The clients are set before the view is added. Multiple windows and JavaScript are set
        // after applySettings, so these two values are the ones that stay.
        webView = new BrowserWebView(this, 0);
        downloadHandler =  new ContextMenuHelper();
        webView.requestFocus();
        bookmarkManager = BookmarkManager.getInstance(getApplicationContext());
        webView.setWebViewClient(new BrowserWebViewClient(this, webView, 1));
        webView.setWebChromeClient(new BrowserWebChromeClient(this, webView, null));
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.configureStorage();
        webView.applySettings(this,null);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDownloadListener(new DownloadHandler(this));
        String url;
        // On first use, the first matching website is loaded and saved as the last visited news
        // page.
        if(preferences.getLastVisitedNewsPage().isEmpty()) {
            url = ((QuickWebsiteBean) quickWebsites.get(0)).getUrl();
            preferences.setLastVisitedNewsPage(url);
        }
        else url = preferences.getLastVisitedNewsPage();
        String webViewTitle = getIntent().getStringExtra("webview_title");
        searchToolbarText.setText(url);
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = "https://" + url;
        if (url.isEmpty()) url = "http://www.google.com/";
        webView.loadUrl(url);
        webView.setLongClickable(true);
        // The URL tooltip is shown until the news tooltips setting is true.
        if (!preferences.getNewsTooltips()) {
            urlTooltip.setVisibility(View.VISIBLE);
            urlTooltip.setClickable(true);
            urlTooltip.setOnClickListener(new NewsClickListener(this, 0));
        }
        webView.setOnLongClickListener(new NewsLongClickListener(this, webViewTitle));
        // Selectors 0, 1 and 2 go to the URL bar, the country area and the back button. The popups
        // use 3 to 6.
        newsUrlBar.setOnClickListener(new NewsPopupClickListener(this, 0));
        countryLayout.setOnClickListener(new NewsPopupClickListener(this, 1));
        backButton.setOnClickListener(new NewsPopupClickListener(this, 2));

        // The popups are built last because their adapters take the quickWebsites and countries
        // lists filled above.
        createWebsitePopup(webView);
        createCountryPopup();
    }

    /**
     * Set to true by the save methods after a dialog writes to the database.
     */
    boolean pendingQuickWebsiteSave;
    boolean pendingCountrySave;
    /**
     * Inflates the shared popup layout and points popupListView at its list. createCountryPopup
     * then sets popupListView again, so after onCreate the field holds the country list.
     */
    private void createWebsitePopup(BrowserWebView webView) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.website_list_popup, null);
        TextView websiteHeader = container.findViewById(R.id.add_header);
        TextView subHeader = container.findViewById(R.id.add_subHeader);
        popupListView = container.findViewById(R.id.list);
        ImageView header = container.findViewById(R.id.add_website_icon);
        header.setOnClickListener(new NewsPopupClickListener(this, 5));
        websiteHeader.setOnClickListener(new NewsPopupClickListener(this, 6));
        int width = BrowserUtils.getScaledDimension(getApplicationContext(), R.dimen.bs_value_120);

        // The popup is focusable, its width comes from the scaled bs_value_120 dimension, and its
        // height wraps its content.
        quickWebsitePopup = new PopupWindow(container, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        quickWebsitePopup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.nav_up));
        quickWebsitePopup.setElevation(10);
        quickWebsiteAdapter = new WebsiteAdapter(this, this, quickWebsites, webView, quickWebsitePopup);
        popupListView.setAdapter(quickWebsiteAdapter);
    }

    /**
     * Uses the same layout as the website popup, with a location header and sub-header, a width
     * from bs_value_90, and an adapter that also receives the flag image view.
     */
    private void createCountryPopup() {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.website_list_popup, null);
        TextView websiteHeader = container.findViewById(R.id.add_header);
        TextView subHeader = container.findViewById(R.id.add_subHeader);
        popupListView = container.findViewById(R.id.list);
        ImageView header = container.findViewById(R.id.add_website_icon);
        header.setOnClickListener(new NewsPopupClickListener(this, 3));
        websiteHeader.setOnClickListener(new NewsPopupClickListener(this, 4));
        websiteHeader.setText(R.string.add_loc);
        subHeader.setText(R.string.country_header);
        int width = BrowserUtils.getScaledDimension(getApplicationContext(), R.dimen.bs_value_90);

        countryPopup = new PopupWindow(container, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        countryPopup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.nav_up));
        countryPopup.setElevation(10);
        countryAdapter = new CountryAdapter(this, this, countries, countryImage, countryPopup);
        popupListView.setAdapter(countryAdapter);
    }

    @Override
    protected final void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.getId();
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.getId();
            // resumeTimers is called under a lock, and the field is checked again before the call.
            synchronized (this) {
                if (webView != null)
                    webView.resumeTimers();
            }
        }
    }

    @Override
    protected final void onDestroy() {
        // The view is detached from its parent before it stops loading and is destroyed. Setting
        // the field to null makes the null checks in the other callbacks skip it afterwards.
        if (webView != null) {
            ViewGroup mViewGroup = (ViewGroup) webView.getParent();
            if (mViewGroup != null)
                ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result is forwarded only when onMenuAction has stored a request. The superclass
        // receives it afterwards.
        if (permissionRequestHandler != null)
            permissionRequestHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * These static accessors let other classes in the package read or set private fields and
     * rebuild the popups.
     */
    static ImageView getIconImageView(NewsActivity activity) {
        return activity.iconImageView;
    }

    static HistoryManager getCountryCache(NewsActivity activity) {
        return activity.countryCache;
    }

    static AnimatedProgressBar getProgressBar(NewsActivity activity) {
        return activity.progressBar;
    }

    static WebView.HitTestResult getHitTestResult(NewsActivity activity) {
        return activity.hitTestResult;
    }

    static void setHitTestResult(NewsActivity activity, WebView.HitTestResult result) {
        activity.hitTestResult = result;
    }

    /**
     * Rebuilding replaces the popup, its adapter and popupListView with new instances.
     */
    static void rebuildCountryPopup(NewsActivity activity) {
        activity.createCountryPopup();
    }

    static void rebuildWebsitePopup(NewsActivity activity, BrowserWebView webView) {
        activity.createWebsitePopup(webView);
    }
}
