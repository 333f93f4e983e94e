/*
 * Hosts one web page in a fragment with its own themed toolbar, progress bar and swipe hint, and
 * routes the page's menus, uploads, long presses and full-screen video through this one object.
 * onCreateView builds the toolbar and a browser WebView, and loads url when shouldLoadStartUrl was
 * set beforehand. showCustomView and hideCustomView share customView, customViewCallback,
 * fullScreenContainer, videoView and originalOrientation, and a hide restores what the matching
 * show changed. openFileChooser stores a pending callback and camera path that onActivityResult
 * later answers under request code 1. initPermissionManager has to run before any permission
 * result arrives, because onRequestPermissionsResult forwards to the object it creates.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsHelper;

import app.browser.BrowserUtils;
import app.browser.UrlUtils;
import app.browser.data.BookmarkManager;
import app.browser.data.HistoryManager;
import app.browser.data2.SettingsStore;
import app.browser.tab.BrowserWebChromeClient;
import app.browser.tab.BrowserWebView;
import app.browser.tab.BrowserWebViewClient;
import app.menu.ContextMenuHelper;

import permission.PermissionCallback;
import permission.PermissionRequest;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.BookMarkBean;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.ui.Progressbar.AnimatedProgressBar;
import com.lorbevel.browser.view.DownloadHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class WebViewFragment extends Fragment {

    /**
     * Shared match-parent params, used both for the black container inside the decor view and for
     * the custom view inside that container.
     */
    private static final FrameLayout.LayoutParams fullScreenParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Created fresh by each showCustomView and set back to null by hideCustomView, so it is
     * non-null only while a custom view is on screen.
     */
    FrameLayout fullScreenContainer;

    /**
     * Written from outside through setHitTestResult and read by handleLongPressUrl to choose
     * between the image menu and the link menu.
     */
    private WebView.HitTestResult hitTestResult;
    private HistoryManager settingsHelper;
    private BookmarkManager bookmarkStore;
    private AnimatedProgressBar progressBar;
    TextView titleView;
    /**
     * Start address read by onCreateView when shouldLoadStartUrl is set; onOptionsItemSelected
     * later overwrites it with the page's current URL.
     */
    String url;
    /**
     * Captured in showCustomView before customView is assigned, so it is always set whenever
     * hideCustomView reaches its restoring branch.
     */
    Integer originalOrientation;
    SettingsStore appPreferences;
    ContextMenuHelper downloadHelper;
    LinearLayout backButton;
    FrameLayout webViewContainer;
    CardView cardView;
    BrowserWebView webView;
    ImageView swipeAnimView;
    /**
     * windowMode goes to applySettings and clientMode goes to BrowserWebViewClient, both only once
     * in onCreateView.
     */
    Integer windowMode = 0;
    Integer clientMode = 1;
    /**
     * Temp image path with a "file:" prefix, used as the upload result when the camera returns no
     * data string.
     */
    private String cameraPhotoPath;
    /**
     * The single pending upload callback; a newer request answers the old one with null before
     * replacing it.
     */
    private ValueCallback filePathCallback;
    private PermissionRequest permissionManager;
    private View customView;
    private VideoView videoView;
    private Toolbar toolbar;
    /**
     * At 1, showCustomView ignores the orientation the page asks for and requests orientation 0.
     */
    Integer videoOrientationMode = 1;
    String logTag = "WebViewFragment";
    boolean isDefaultSettingsEnabled = true;
    /**
     * Has to be set before onCreateView runs, since that is the only place that loads url.
     */
    boolean shouldLoadStartUrl = false;
    /**
     * WebViewPagerActivity writes page titles to titleView only when this is set.
     */
    boolean showPageTitle;
    /**
     * One-shot flag: updateProgress clears it the first time a load reaches 100, so the hint plays
     * once per fragment.
     */
    boolean showSwipeHint = true;
    private WebChromeClient.CustomViewCallback customViewCallback;

     @Override
     public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
         // attachToRoot is false because the fragment manager attaches the returned view itself.
         View webViewFragmentView = layoutInflater.inflate(R.layout.fragment_web_view, viewGroup, false);

         webViewContainer = (FrameLayout) webViewFragmentView.findViewById(R.id.webview);
         cardView = (CardView) webViewFragmentView.findViewById(R.id.cardView);
         progressBar = (AnimatedProgressBar) webViewFragmentView.findViewById(R.id.progress_view);
         swipeAnimView = (ImageView) webViewFragmentView.findViewById(R.id.anim_swipe);
         // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
         setHasOptionsMenu(true);
         cardView.setVisibility(View.GONE);
         AnalyticsHelper.initialize(getActivity());
         toolbar = (Toolbar) webViewFragmentView.findViewById(R.id.toolbar);
         backButton = toolbar.findViewById(R.id.webview_back_button);
         toolbar.inflateMenu(R.menu.webview_menu);
         backButton.setOnClickListener(new ToolbarClickListener(this,2));
         AppCompatActivity activity = (AppCompatActivity) getActivity();
         // The toolbar becomes the activity's action bar, and its built-in title is hidden so only
         // titleView shows a title.
         activity.setSupportActionBar(toolbar);
         if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
             ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
         }
          titleView = (TextView) toolbar.findViewById(R.id.webview_title);
         ImageView backArrowImageView = (ImageView) toolbar.findViewById(R.id.back_button_imageView);
         titleView.setText(null);
         appPreferences = SettingsStore.getInstance(getActivity());
         // Both branches theme the same things: toolbar background, title color, overflow tint and
         // back arrow, plus the icon on the fifth toolbar menu item, which onCreateOptionsMenu
         // sets again by id.
         if (appPreferences.isNightMode()) {
             toolbar.setBackgroundColor(getResources().getColor(R.color.night_mode_color));
             Drawable homeIconDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_home_menu_option_night);
             MenuItem homeMenuItem = toolbar.getMenu().getItem(4);
             homeMenuItem.setIcon(homeIconDrawable);
             toolbar.getOverflowIcon().setColorFilter(ContextCompat.getColor(getActivity(), R.color.vmax_dark_gray),
                     PorterDuff.Mode.SRC_ATOP);
             titleView.setTextColor(getResources().getColor(R.color.white));
             backArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_gray));
         }else {
             toolbar.setBackgroundColor(getResources().getColor(R.color.white));
             titleView.setTextColor(getResources().getColor(R.color.black));
             Drawable drawable2 = ContextCompat.getDrawable(getActivity(),  R.drawable.ic_home_menu_option);
             MenuItem action_home = (MenuItem) toolbar.getMenu().getItem(4);
             action_home.setIcon(drawable2);
             toolbar.getOverflowIcon().setColorFilter(ContextCompat.getColor(getActivity(), R.color.black), PorterDuff.Mode.SRC_ATOP);
             backArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_back));
         }
         HistoryManager instance = HistoryManager.getInstance(getActivity());
         settingsHelper = instance;
         this.bookmarkStore = BookmarkManager.getInstance(getActivity());
         // A new WebView is built for each view creation and is torn down in onDestroy.
         webView = new BrowserWebView(getActivity(), 0);
         ContextMenuHelper downloadContextMenuHelper = new ContextMenuHelper();
         this.downloadHelper = downloadContextMenuHelper;
         webView.requestFocus();
         webView.setWebViewClient(new BrowserWebViewClient(getActivity(), webView, this.clientMode));
         webView.setWebChromeClient(new BrowserWebChromeClient(getActivity(), webView, null));
         webViewContainer.addView(webView, new FrameLayout.LayoutParams(-1, -1));
         // Storage and settings are applied before any load; multiple-window support is then
         // switched off, overriding whatever applySettings chose.
         webView.configureStorage();
         webView.applySettings(getActivity(), this.windowMode);
         webView.getSettings().setSupportMultipleWindows(false);
         if (this.shouldLoadStartUrl) {
             // A null or empty normalized result falls back to a fixed default address, so the
             // view never opens blank when a start URL was requested.
             String normalizeUrl = UrlUtils.normalizeUrl(getActivity(), this.url, false, null);
             if (normalizeUrl == null || normalizeUrl.isEmpty()) {
                 normalizeUrl = "http://www.google.com/";
             }
             webView.loadUrl(normalizeUrl);
         }
         webView.setDownloadListener(new DownloadHandler(getActivity()));
         webView.setDownloadListener(new DownloadHandler(getActivity()));
         webView.setLongClickable(true);
         // The listener gets this fragment so it can reach the hit-test state through the static
         // helpers below.
         webView.setOnLongClickListener(new FragmentLongClickListener(this));

        return webViewFragmentView;
    }

    @Override
    public final void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            // The view is detached from its parent before being stopped and destroyed, so it is no
            // longer drawn while torn down.
            final ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.destroy();
            // Nulling the field makes handleBack, onPause and onResume skip the destroyed view.
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * With fullScreen set, the window flag is added, and immersive picks immersive system UI over
     * cleared flags. With fullScreen clear, both the window flag and the system UI flags are reset.
     */
    private void setFullScreen(boolean fullScreen, boolean immersive) {
        // showCustomView calls this with (true, true); hideCustomView passes the user's
        // hide-status preference with immersive off.
        Window window = getActivity().getWindow();
        View decorView = window.getDecorView();
        if (fullScreen) {
            if (immersive) {
                // Immersive sticky mode with hidden navigation and status bars
                decorView.setSystemUiVisibility(5894);
            } else {
                decorView.setSystemUiVisibility(0);
            }
            window.setFlags(1024, 1024);
            // Returns early so the clearing branch below runs only when fullScreen is false.
            return;
        }
        window.clearFlags(1024);
        decorView.setSystemUiVisibility(0);
    }

    /**
     * Returns true when the back press was consumed. A custom view is dismissed first; otherwise
     * the WebView goes back when it has history. Without history false is returned and the caller
     * handles back.
     */
    public final boolean handleBack() {
        // Either field alone is enough here; when only the callback is set, hideCustomView still
        // notifies it through its second branch.
        if (this.customView != null || this.customViewCallback != null) {
            hideCustomView();
            return true;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public final void hideCustomView() {
        // Full teardown runs only when both the view and its callback are set; a lone callback is
        // just notified and cleared below.
        if (this.customView != null && this.customViewCallback != null) {
            webView.setVisibility(View.VISIBLE);
            try {

                // The SecurityException is swallowed so the rest of the teardown still runs.
                this.customView.setKeepScreenOn(false);
            } catch (SecurityException ex) {
            }
            // Full screen is set from the preference, not from the window state before the video
            // started.
            setFullScreen(appPreferences.isHideStatus(), false);
            if (this.fullScreenContainer != null) {
                final ViewParent parent = this.fullScreenContainer.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(this.fullScreenContainer);
                }
                this.fullScreenContainer.removeAllViews();
            }
            this.fullScreenContainer = null;
            // Clearing customView lets showCustomView accept the next custom view instead of
            // rejecting it as a duplicate.
            this.customView = null;
            if (this.videoView != null) {
                // Playback stops and both listeners are detached, so a late completion or error
                // cannot call back into this fragment.
                this.videoView.stopPlayback();
                this.videoView.setOnErrorListener(null);
                this.videoView.setOnCompletionListener(null);
                this.videoView = null;
            }
            if (this.customViewCallback != null) {
                try {
                    // Exceptions from the page's callback are ignored, so the orientation below is
                    // still restored.
                    this.customViewCallback.onCustomViewHidden();
                } catch (Exception ex2) {
                }
            }
            this.customViewCallback = null;
            getActivity().setRequestedOrientation(this.originalOrientation);
            return;
        }
        if (this.customViewCallback != null) {
            try {

                this.customViewCallback.onCustomViewHidden();
            } catch (Exception ex3) {
            }
            this.customViewCallback = null;
        }
    }

    public final void showCustomView(final View customView, final int requestedOrientation, final WebChromeClient.CustomViewCallback customViewCallback) {
        // A null view or a second view while one is showing is refused, but its callback is still
        // told the view is hidden, so the page does not wait on it.
        if (customView == null || this.customView != null) {
            if (customViewCallback != null) {
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception ex) {
                }
            }
            return;
        }
        try {

            customView.setKeepScreenOn(true);
        } catch (SecurityException ex2) {
        }
        // The current orientation is saved before anything changes it, so hideCustomView can
        // restore it.
        this.originalOrientation = getActivity().getRequestedOrientation();
        this.customViewCallback = customViewCallback;
        this.customView = customView;
        // The decor view is cast to FrameLayout so the black container can cover the whole window,
        // toolbar included.
        final FrameLayout frameLayout = (FrameLayout) getActivity().getWindow().getDecorView();
        this.fullScreenContainer = new FrameLayout(getActivity());
        this.fullScreenContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.black));
        // Video is detected either as a FrameLayout whose focused child is a VideoView or as a
        // VideoView itself; MediaCompletionListener handles both completion and error.
        if (customView instanceof FrameLayout) {
            final FrameLayout frameLayout2 = (FrameLayout) customView;
            if (frameLayout2.getFocusedChild() instanceof VideoView) {
                this.videoView = (VideoView) frameLayout2.getFocusedChild();
                this.videoView.setOnErrorListener(new MediaCompletionListener(this));
                this.videoView.setOnCompletionListener(new MediaCompletionListener(this));
            }
        } else if (customView instanceof VideoView) {
            this.videoView = (VideoView) customView;
            this.videoView.setOnErrorListener(new MediaCompletionListener(this));
            this.videoView.setOnCompletionListener(new MediaCompletionListener(this));
        }
        // The container is attached to the decor view first, then the custom view is added into
        // it, both with full-size params.
        frameLayout.addView(this.fullScreenContainer, fullScreenParams);
        this.fullScreenContainer.addView(this.customView, fullScreenParams);
        frameLayout.requestLayout();
        setFullScreen(true, true);

        if (webView != null) {
            // INVISIBLE rather than GONE keeps the WebView's layout in place for when
            // hideCustomView shows it again.
            webView.setVisibility(View.INVISIBLE);
        }
        // With videoOrientationMode at 1 the requested orientation is ignored; any other value
        // passes the page's requested orientation through.
        if (videoOrientationMode == 1) {
            getActivity().setRequestedOrientation(0);
            return;
        }
         getActivity().setRequestedOrientation(requestedOrientation);
    }

     /**
      * The bar stays visible below 100; for example, 40 shows it, and 100 hides it and may start
      * the swipe hint.
      */
     public final void updateProgress(int progress) {
        progressBar.setProgress(progress);
        if (progress < 100) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        // The hint runs only when the web-view animation preference is on, it has not yet played,
        // and the load is complete.
        if (appPreferences.isWebViewAnim() && showSwipeHint && progress == 100) {
            final ImageView imageView = swipeAnimView;
            // Slides the hint up from one view height below into place over 500 ms; fill-after
            // keeps it at its final position.
            final TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, (float) imageView.getHeight(), 0.0f);
            final long n = 500;
            animation.setDuration(n);
            animation.setFillAfter(true);
            imageView.startAnimation(animation);
            imageView.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(getActivity()).load(R.drawable.swipe_slow).fitCenter()).into(swipeAnimView);
            // SlideOutRunnable is posted 20000 ms (20 s) later on a Handler bound to the calling
            // thread's looper.
            new Handler().postDelayed(new SlideOutRunnable(this), 20000L);
            showSwipeHint = false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses only this WebView; onResume resumes it and also calls resumeTimers.
            webView.onPause();
            webView.getId();
        }
    }

    /**
     * With a URL given, hit test types 8 and 5 go to the image menu with the hit test extra. Every
     * other case goes to the link menu. Without a URL, the hit test extra serves as both link and
     * image URL. Nothing happens when webView is null, or when there is neither a URL nor an
     * extra.
     */
    static void handleLongPressUrl(WebViewFragment fragment, String url) {
        // Example: with a URL and an image-type hit test, the image menu gets the URL, the
        // hit-test extra and the user agent; with a null URL, an extra and any other type, the
        // extra opens the link menu.
        if (fragment.webView != null) {
            if (url != null) {
                if (fragment.hitTestResult != null) {
                    if (fragment.hitTestResult.getType() != 8 && fragment.hitTestResult.getType() != 5) {
                        fragment.downloadHelper.showLinkMenu(fragment.getActivity(), url);
                        return;
                    }
                    final String extra = fragment.hitTestResult.getExtra();
                    final ContextMenuHelper downloadHelper = fragment.downloadHelper;
                    final FragmentActivity activity = fragment.getActivity();
                    final BrowserWebView webView = fragment.webView;
                    // The user agent comes from the WebView settings, or is an empty string when
                    // the view is null.
                    downloadHelper.showImageMenu(activity, url, extra, (webView != null) ? webView.getSettings().getUserAgentString() : "");
                    return;
                }
                fragment.downloadHelper.showLinkMenu(fragment.getActivity(), url);
                return;
            }
            if (fragment.hitTestResult != null && fragment.hitTestResult.getExtra() != null) {
                url = fragment.hitTestResult.getExtra();
                if (fragment.hitTestResult.getType() != 8 && fragment.hitTestResult.getType() != 5) {
                    fragment.downloadHelper.showLinkMenu(fragment.getActivity(), url);
                    return;
                }
                final ContextMenuHelper downloadHelper2 = fragment.downloadHelper;
                final FragmentActivity activity2 = fragment.getActivity();
                final BrowserWebView webView2 = fragment.webView;
                downloadHelper2.showImageMenu(activity2, url, url, (webView2 != null) ? webView2.getSettings().getUserAgentString() : "");
            }
        }
    }

    /**
     * Static accessors let other classes in this package read and write private state without an
     * instance method.
     */
    static HistoryManager getSettingsHelper(WebViewFragment fragment) {
        return fragment.settingsHelper;
    }

    static WebView.HitTestResult getHitTestResult(WebViewFragment fragment) {
        return fragment.hitTestResult;
    }

    static void setHitTestResult(WebViewFragment fragment, WebView.HitTestResult result) {
        fragment.hitTestResult = result;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.getId();
            // Synchronized on the fragment; webView is checked again inside the lock before timers
            // resume.
            synchronized (this) {
                if (webView != null) {
                    webView.resumeTimers();
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public final void openFileChooser(final ValueCallback filePathCallback) {
        File tempFile = null;
        // The earlier request is finished with null before it is replaced, so it is not left
        // waiting.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Camera capture is offered only when some activity resolves the intent; if creating the
        // temp file fails, cameraIntent becomes null.
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                tempFile = BrowserUtils.createImageFile();
            } catch (IOException ex) {
            }
            if (tempFile != null) {
                // The "file:" form is kept for Uri.parse in onActivityResult, while the camera
                // receives a FileProvider content URI as its output.
                this.cameraPhotoPath = "file:" + tempFile.getAbsolutePath();
                cameraIntent.putExtra("PhotoPath", this.cameraPhotoPath);
                cameraIntent.putExtra("output", FileProvider.getUriForFile(requireContext(), "com.bharat.browser.provider", tempFile));
            } else {
                cameraIntent = null;
            }
        }
        Intent recordAudioIntent = new Intent("android.provider.MediaStore.RECORD_SOUND");
        Intent videoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
        Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
        contentIntent.addCategory("android.intent.category.OPENABLE");
        contentIntent.setType("*/*");
        final Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
        chooserIntent.putExtra("android.intent.extra.INTENT", contentIntent);
        chooserIntent.putExtra("android.intent.extra.TITLE", "Image Chooser");
        Intent[] intents;
        // Without a camera intent the chooser offers only the content picker, and the audio and
        // video intents are left out as well.
        if (cameraIntent == null) {
            intents = new Intent[0];
            chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", intents);
            startActivityForResult(chooserIntent, 1);
            return;
        }
        // Both paths start the chooser with request code 1, the only code onActivityResult
        // handles.
        intents = new Intent[] { cameraIntent, recordAudioIntent, videoIntent };
        chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", intents);
        startActivityForResult(chooserIntent, 1);
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.webview_menu, menu);
        // Sets the home icon by id for the current theme, matching the themed icon set in
        // onCreateView.
        if (appPreferences.isNightMode()) {
            menu.findItem(R.id.action_home).setIcon(R.drawable.ic_home_menu_option_night);
        } else {
            menu.findItem(R.id.action_home).setIcon(R.drawable.ic_home_menu_option);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // url is refreshed from the page first; a null page URL makes share, bookmark and copy do
        // nothing.
        if (webView != null && getActivity() != null) {
            url = webView.getUrl();
        }
        switch (menuItem.getItemId()) {
            case R.id.action_shareurl:
                // Only a non-null URL that UrlUtils.isKnownUrl rejects is shared; other URLs fall
                // through with no action.
                if (url != null && !UrlUtils.isKnownUrl(url)) {
                    final Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", getActivity().getIntent().getStringExtra("webview_title"));
                    intent.putExtra("android.intent.extra.TEXT", url);
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.dialog_title_share)));
                    break;
                }
                break;
            case R.id.action_bookmark:
                // An existing bookmark shows a toast and returns true at once, skipping the super
                // call.
                if (url != null && bookmarkStore.isBookmarked(url)) {
                    final Toast makeText = Toast.makeText(getActivity(), getResources().getString(R.string.page_already_bookmarked), 1);
                    makeText.show();
                    return true;
                }
                if (url != null && !UrlUtils.isKnownUrl(url)) {
                    final String title = webView.getTitle();
                    BookMarkBean bookmark = null;
                    if (!bookmarkStore.isBookmarked(url)) {
                        bookmark = new BookMarkBean(url, title);
                    }
                    if (bookmark != null) {
                        bookmarkStore.addBookmark(bookmark);
                    }
                    final Toast makeText2 = Toast.makeText(getActivity(),  "Bookmark added", 0);
                    makeText2.show();
                    break;
                }
                break;

            case R.id.action_copyurl:
                if (url != null && !UrlUtils.isKnownUrl(url)) {
                    final ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Service.CLIPBOARD_SERVICE);
                    final ClipData clip = ClipData.newPlainText("label", url);
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clip);
                    }
                    final Toast makeText3 = Toast.makeText(getActivity(), getResources().getString(R.string.link_copied_to_clipboard), 0);
                    makeText3.show();
                    break;
                }
                break;

            // Refresh and home need no URL; home starts BrowserMainActivity from this fragment's
            // activity.
            case R.id.action_refresh:
                webView.reload();
                break;

            case R.id.action_home:
                final Intent homeIntent = new Intent(getActivity(), BrowserMainActivity.class);
                getActivity().startActivity(homeIntent);
                break;
        }
        // Every path except the already-bookmarked case returns the super result.
        return super.onOptionsItemSelected(menuItem);
    }

    public final void initPermissionManager(final int requestCode, final PermissionCallback permissionCallback, final HashMap hashMap) {
        // Creates the object that onRequestPermissionsResult forwards to, so this call comes
        // first.
        permissionManager = new PermissionRequest(getActivity(), requestCode, permissionCallback, hashMap);
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or with no pending callback, are left alone.
        if (requestCode != 1 || filePathCallback == null) {
            return;
        }
        Uri[] uris = null;
        // When resultCode is -1, a returned data string wins over the camera path; for example, a
        // camera shot with no data yields cameraPhotoPath. Any other code delivers null.
        if (resultCode == -1) {
            final String dataString = (data != null) ? data.getDataString() : null;
            if (dataString != null) {
                uris = new Uri[] {
                        Uri.parse(dataString)
                };
            }
            else if (cameraPhotoPath != null) {
                uris = new Uri[] { Uri.parse(cameraPhotoPath) };
            }
        }
        filePathCallback.onReceiveValue(uris);
        // Cleared after delivery so a later result cannot answer the same callback twice.
        filePathCallback = null;
    }
}
