/*
 * Hosts one BrowserWebView full screen and loads either a URL or inline HTML taken from intent
 * extras. onCreate reads the extras, builds the views and attaches the web view, and the lifecycle
 * methods pause, resume and destroy it. onShowCustomViewOrientation shows a custom (video) view
 * and onHideCustomView removes it; both share customView, customViewCallback, fullscreenContainer,
 * videoView and savedOrientation. File uploads leave through onFileChooser with request code 1 and
 * come back through onActivityResult via filePathCallback. A draggable floating button holds a
 * small menu whose share, reload and close entries each collapse the menu.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import analytics.AnalyticsHelper;

import app.browser.BrowserUtils;
import app.browser.UrlUtils;
import app.browser.data2.SettingsStore;
import app.browser.tab.BrowserWebChromeClient;
import app.browser.tab.BrowserWebView;
import app.browser.tab.BrowserWebViewClient;
import permission.PermissionCallback;
import permission.PermissionListener;
import permission.PermissionRequest;
import app.webview.WebViewCallbacks;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.ThemableBrowserActivity;
import com.lorbevel.browser.view.DownloadHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own WebView callback sink, permission listener, and touch and click listener for the
 * floating button.
 */
public class FullScreenWebViewActivity extends ThemableBrowserActivity implements WebViewCallbacks,
    PermissionListener, View.OnTouchListener, View.OnClickListener {

  /**
   * -1 by -1 is MATCH_PARENT in both directions; used for the fullscreen container and for the
   * custom view inside it.
   */
  private static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS =
      new FrameLayout.LayoutParams(-1, -1);
  /**
   * Tab id passed to BrowserWebView, read from the "tabId" key of the state bundle, which the
   * numbered subclasses fill in.
   */
  private int tabId = 0;
  /**
   * Set while a custom view is shown and cleared by onHideCustomView; while it is set, further
   * show requests are refused.
   */
  private View customView;
  private FrameLayout fullscreenContainer;
  /**
   * Orientation in force before a custom view was shown; onHideCustomView restores it.
   */
  private int savedOrientation;
  private WebChromeClient.CustomViewCallback customViewCallback;
  private VideoView videoView;
  private ProgressBar progressBar;
  /**
   * Pending upload callback from onFileChooser; answered and cleared in onActivityResult, or
   * answered with null when a newer chooser replaces it.
   */
  private ValueCallback filePathCallback;
  /**
   * file: URI of the image file created for the camera, returned when the camera result carries no
   * data URI.
   */
  private String cameraPhotoPath;
  /**
   * Set by onMenuAction; onRequestPermissionsResult forwards to it, so a permission result needs a
   * prior menu action.
   */
  private PermissionRequest permissionRequester;
  /**
   * Raw coordinates of the last ACTION_DOWN, plus the offset from that point to the dragged view's
   * position, used by onTouch.
   */
  private float touchDownX, touchDownY, dragOffsetX, dragOffsetY;
  String imageUrl;
  String shareUrl;
  String shareTitle;
  String htmlData;
  /**
   * 1 lets the screen rotate freely; any other value locks it to portrait.
   */
  Integer orientationSetting = 0;
  /**
   * Set by the first root-level back or close while interstitialOnClose is 1, so only the second
   * such request finishes the activity.
   */
  boolean interstitialShown = false;
  Integer interstitialOnClose = 0;
  /**
   * 1 forces landscape while a custom view is shown; otherwise the orientation the caller
   * requested applies.
   */
  Integer videoFullscreenSetting = 0;
  SettingsStore preferences;
  /**
   * Color string for the icon container, parsed with Color.parseColor, which throws on a format it
   * does not accept.
   */
  String backgroundColor;
  BrowserWebView webView;
  ImageView iconView;
  FloatingActionButton appFab;
  FloatingActionButton fabOne;
  FloatingActionButton fabTwo;
  FloatingActionButton fabThree;
  LinearLayout fabLayoutOne;
  LinearLayout fabLayoutTwo;
  LinearLayout fabLayoutThree;
  RelativeLayout fabContainer;
  FrameLayout backgroundView;
  FrameLayout fullScreenWebContainer;
  FrameLayout iconContainer;

  @Override
  public final void onCloseWindow() {

  }

  @Override
  public final void onCreateWindow(Message resultMsg) {

  }

  @Override
  public final void onFileChooser(ValueCallback filePathCallback) {
    // Completes an earlier, still-pending request with null before replacing it, so the page is
    // not left waiting on it.
    if (this.filePathCallback != null) {
      this.filePathCallback.onReceiveValue(null);
    }
    this.filePathCallback = filePathCallback;
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The camera option needs an activity that can handle it and an output file; when no file can
    // be made it is dropped.
    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
      File photoFile = null;

      try {
        photoFile = BrowserUtils.createImageFile();
        takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
      } catch (IOException ignored) {
      }

      if (photoFile != null) {
        // Kept for onActivityResult, which returns this path when the camera reports no data URI.
        cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
        // The camera writes to a content URI issued by the FileProvider rather than to a raw file
        // path.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.bharat.browser.provider", photoFile));
      } else {
        takePictureIntent = null;
      }
    }

    Intent recording = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    Intent videoPictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
    contentSelectionIntent.setType("*/*");


    // When the camera intent was dropped, the audio and video capture entries are left out too, so
    // only the content picker remains.
    Intent[] intentArray;
    if (takePictureIntent != null) {
      intentArray = new Intent[]{takePictureIntent, recording, videoPictureIntent};
    } else {
      intentArray = new Intent[0];
    }

    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
    chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

    // Request code 1 is the one onActivityResult checks for.
    startActivityForResult(chooserIntent, 1);
  }

  @Override
  public final void onProgressChanged(int progress) {
    // Example: a report of 45 shows the bar; 100 hides it, and two seconds later the icon is
    // hidden too.
    progressBar.setProgress(progress);
    if (progress < 100) {
      progressBar.setVisibility(View.VISIBLE);
    } else {
      progressBar.setVisibility(View.INVISIBLE);
    }
    // Each report schedules its own check two seconds later with the value it had, so the icon is
    // hidden only after a report of at least 60 plus that delay.
    new Handler().postDelayed(() -> {
      hideIconOnProgress(progress);
    }, 2000);
  }

  private void hideIconOnProgress(int progress) {
    if(progress >= 60) {
      iconContainer.setVisibility(View.GONE);
      iconView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onPageStarted(WebView webView, String url) {

  }

  @Override
  public final void onPageTitle(String title) {

  }

  @Override
  public final void onFavicon(Bitmap bitmap) {
    // Updates the recent-tasks entry with the title from the extras and the newly received
    // favicon.
    ActivityManager.TaskDescription taskDescription =
        new ActivityManager.TaskDescription(shareTitle, bitmap, 0);
    setTaskDescription(taskDescription);
  }

  @Override
  public final void onUrlChanged(String url) {

  }

  @Override
  public final void onMenuAction(int action, PermissionCallback callback,
      HashMap data) {
    // Only stores the requester; onRequestPermissionsResult later hands the system's answer to it.
    permissionRequester = new PermissionRequest(this, action, callback, data);
  }

  @Override
  public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    // Saves the current orientation and passes it on as the requested one, so the orientation
    // stays as it is unless videoFullscreenSetting forces landscape.
    onShowCustomViewOrientation(view, savedOrientation = getRequestedOrientation(), callback);
  }

  @Override
  public final void onShowCustomViewOrientation(View view, int requestedOrientation,
      WebChromeClient.CustomViewCallback callback) {
    // A null view, or one that arrives while another is shown, is refused at once by reporting it
    // hidden.
    if (view == null || customView != null) {
      if (callback != null) {
        try {
          callback.onCustomViewHidden();
        } catch (Exception ignored) {
        }
      }
      return;
    }

    //Store the stuff we need to use later
    try {
      view.setKeepScreenOn(true);
    } catch (SecurityException ignored) {
    }
    // Captured before any orientation change below, so onHideCustomView can return to it.
    savedOrientation = getRequestedOrientation();
    customViewCallback = callback;
    customView = view;

    // Add the custom view to its container.
    FrameLayout decor = (FrameLayout) getWindow().getDecorView();
    fullscreenContainer = new FrameLayout(this);
    fullscreenContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));

    // see if it's a VideoView, in which case we use some special code
    if (view instanceof FrameLayout) {
      FrameLayout frame = (FrameLayout) view;
      View focusedChild = frame.getFocusedChild();
      // Only a focused VideoView child gets the listeners; other kinds of player are shown without
      // them.
      if (focusedChild instanceof VideoView) {
        // we grab it for reference later
        videoView = (VideoView) focusedChild;
        videoView.setOnErrorListener(new MediaCompletionListener(this));
        videoView.setOnCompletionListener(new MediaCompletionListener(this));
      }
    } else if (view instanceof VideoView) {
      videoView = (VideoView) view;
      videoView.setOnErrorListener(new MediaCompletionListener(this));
      videoView.setOnCompletionListener(new MediaCompletionListener(this));
    }

    // add the custom view, hide the browser and toggle fullscreen to hide UI
    decor.addView(fullscreenContainer, FULL_SCREEN_PARAMS);
    fullscreenContainer.addView(customView, FULL_SCREEN_PARAMS);

    // Passing landscape as true applies the immersive flags whatever the screen orientation is.
    decor.requestLayout();
    setFullscreenMode(true, true);

    // Hidden rather than removed, so it stays attached and onHideCustomView only has to make it
    // visible again.
    if (webView != null) {
      webView.setVisibility(View.INVISIBLE);
    }

    if (videoFullscreenSetting == 1) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      setRequestedOrientation(requestedOrientation);
    }
  }

  /**
   * Three cases: fullscreen with landscape sets sticky immersive flags that hide the status and
   * navigation bars; fullscreen without landscape shows the bars but keeps the window fullscreen
   * flag; otherwise the flag is cleared and the bars are shown.
   */
  @SuppressWarnings("deprecation")
  private void setFullscreenMode(boolean fullscreen, boolean landscape) {
    final Window win = getWindow();
    final View decor = win.getDecorView();
    if (fullscreen) {
      if (landscape) {
        decor.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
      } else {
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      }
      win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
  }

  @Override
  protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Uri[] results = null;
    // Check that the response is a good one. Cancelled = RESULT_CANCELLED = 0.
    if (requestCode == 1 && filePathCallback != null) {
      if (resultCode == Activity.RESULT_OK) {
        // No data intent or data URI means the camera wrote to its output file, so the stored
        // photo path is returned.
        if (data == null || data.getDataString() == null) {
          // If there is not data, then we may have taken a photo
          if (cameraPhotoPath != null) {
            results = new Uri[]{Uri.parse(cameraPhotoPath)};
          }
        } else {
          String dataString = data.getDataString();
          if (dataString != null) {
            results = new Uri[]{Uri.parse(dataString)};
          }
        }
      }

      // Runs on every result for request 1, with null when the request was cancelled or returned
      // nothing usable, then clears the field so a later chooser starts fresh.
      filePathCallback.onReceiveValue(results);
      filePathCallback = null;
    }
  }

  @Override
  public final void onBackPressed() {
    // A shown custom view is closed first; otherwise back walks history.
    if (customView != null || customViewCallback != null) {
      onHideCustomView();
    } else if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      // At the start of history with interstitialOnClose set to 1, the first back press only sets
      // interstitialShown and the second one closes the activity.
      if (interstitialOnClose == 1 && !interstitialShown) {
        interstitialShown = true;
      } else {
        super.onBackPressed();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The numbered subclasses put "tabId" into this bundle before calling super; getInt yields 0
    // when the key is absent.
    if (savedInstanceState != null) {
      tabId = savedInstanceState.getInt("tabId");
    } else {
      tabId = 0;
    }
    Intent intent = getIntent();
    preferences = SettingsStore.getInstance(this);
    Bundle bgBundle = intent.getExtras();
    // Missing keys keep their defaults: the strings stay null and the int settings read as 0.
    if (bgBundle != null) {
      shareUrl = (String) bgBundle.get("webview_url");
      shareTitle = (String) bgBundle.get("webview_title");
      htmlData = bgBundle.getString("webview_data");
      imageUrl = bgBundle.getString("webview_imageurl");
      backgroundColor = bgBundle.getString("webview_bg_color");
      bgBundle.getInt("show_interstitialad_start", 0);
      interstitialOnClose = bgBundle.getInt("show_interstitialad_close", 0);
      orientationSetting = bgBundle.getInt("webview_orientation", 0);
      bgBundle.getInt("webview_multi_media", 0);
      videoFullscreenSetting = bgBundle.getInt("webview_video_fullscreens", 0);
      bgBundle.getInt("webview_swipe_refresh", 0);
    }
    setContentView(R.layout.activity_webview);
    AnalyticsHelper.initialize(this);
    fullScreenWebContainer = findViewById(R.id.full_screen_web);
    progressBar = findViewById(R.id.progress_view);
    progressBar.setProgressDrawable(
            ContextCompat.getDrawable(this, R.drawable.gradient_blue_progress_bar));
    backgroundView = findViewById(R.id.backGrnd);
    iconView = findViewById(R.id.icon_url);
    iconContainer = findViewById(R.id.icon_container);
    // Created in code with the tab id, then attached to fullScreenWebContainer further down.
    webView = new BrowserWebView(this, tabId);
    appFab = findViewById(R.id.app_fab);
    fabContainer = findViewById(R.id.fab_relative);
    fabLayoutOne = findViewById(R.id.fabLayout1);
    fabLayoutTwo = findViewById(R.id.fabLayout2);
    fabLayoutThree = findViewById(R.id.fabLayout3);
    fabOne = findViewById(R.id.fab1);
    fabTwo = findViewById(R.id.fab2);
    fabThree = findViewById(R.id.fab3);
    // Both the container and the main button are dragged through onTouch; touching the main button
    // moves the whole container.
    fabContainer.setOnTouchListener(this);
    fabContainer.setOnClickListener(this);
    appFab.setOnTouchListener(this);
    appFab.setOnClickListener(this);
    fabContainer.setVisibility(View.INVISIBLE);
    fabOne.setOnClickListener(view -> shareWebPage());
    fabTwo.setOnClickListener(view -> reloadPage());
    fabThree.setOnClickListener(view -> handleCloseRequest());
    if (orientationSetting == 1) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Skipped for null or empty values, so parseColor is never given an empty string.
    if (backgroundColor != null && !backgroundColor.isEmpty()) {
      iconContainer.setBackgroundColor(Color.parseColor(backgroundColor));
    }
    // Loads the icon from imageUrl, caching both the original and the transformed data on disk.
    Glide.with(getApplicationContext())
        .load(imageUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(iconView);

    webView.requestFocus();
    webView.setWebViewClient(new BrowserWebViewClient(this, webView, 1));
    webView.setWebChromeClient(new BrowserWebChromeClient(this, webView, null));
    fullScreenWebContainer.addView(webView, new FrameLayout.LayoutParams(-1, -1));
    // No favicon is known yet; onFavicon replaces this entry once one arrives.
    ActivityManager.TaskDescription taskDescription =
        new ActivityManager.TaskDescription(shareTitle, null, 0);
    setTaskDescription(taskDescription);
    webView.configureStorage();
    webView.applySettings(this, 0);
    webView.setDownloadListener(new DownloadHandler(this));
    webView.getSettings().setSupportMultipleWindows(false);
    // Inline HTML takes priority over the URL; when it is present it is rendered with a default
    // font size of 36.
    if (TextUtils.isEmpty(htmlData)) {
      webView.loadUrl(shareUrl);
    } else {
      webView.loadData(htmlData, "text/html", "UTF-8");
      webView.getSettings().setDefaultFontSize(36);
    }

    // Tapping the background view collapses the menu.
    backgroundView.setOnClickListener(view -> {
      collapseFabMenu();
    });
  }

  @Override
  protected void onDestroy() {
    if (webView != null) {
      // The view is detached from its parent first, then stopped and destroyed; destroy comes
      // last, and the field is nulled so later null checks skip it.
      ViewGroup parent = (ViewGroup) webView.getParent();
      if (parent != null) {
        parent.removeView(webView);
      }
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
  protected final void onPause() {
    super.onPause();
    if (webView != null) {
      webView.onPause();
      webView.getId();
      synchronized (this) {
        if (webView != null) {
          // pauseTimers affects every WebView in the process, not only this one.
          webView.pauseTimers();
        }
      }
    }
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected final void onResume() {
    super.onResume();
    if (webView != null) {
      webView.onResume();
      webView.getId();
      synchronized (this) {
        if (webView != null) {
          // Counterpart of pauseTimers in onPause, and likewise process-wide.
          webView.resumeTimers();
        }
      }
    }
  }

  @Override
  protected final void onStart() {
    super.onStart();
  }

  @Override
  protected final void onStop() {
    super.onStop();
  }

  @Override
  public final void onHideCustomView() {
    // Without a shown custom view or a browser view, only release the pending callback
    if (customView == null || customViewCallback == null || webView == null) {
      if (customViewCallback != null) {
        try {
          customViewCallback.onCustomViewHidden();
        } catch (Exception ignored) {
        }
        customViewCallback = null;
      }
      return;
    }

    // Past the check, a custom view is shown and the web view exists, so the browser is made
    // visible again before the teardown.
    webView.setVisibility(View.VISIBLE);

    // Hide the custom view.
    try {
      customView.setKeepScreenOn(false);
    } catch (SecurityException ignored) {
    }

    // The window stays fullscreen only if the hide-status preference is set; passing landscape as
    // false keeps the system bars visible in both cases.
    setFullscreenMode(preferences.isHideStatus(), false);

    // Remove the custom view from its container.
    if (fullscreenContainer != null) {
      ViewGroup parent = (ViewGroup) fullscreenContainer.getParent();
      if (parent != null) {
        parent.removeView(fullscreenContainer);
      }
      fullscreenContainer.removeAllViews();
    }

    fullscreenContainer = null;
    customView = null;
    // Playback is stopped and the listeners cleared before the reference is dropped, so the player
    // cannot call back into this activity.
    if (videoView != null) {
      videoView.stopPlayback();
      videoView.setOnErrorListener(null);
      videoView.setOnCompletionListener(null);
      videoView = null;
    }

    // The callback is told last, after the container and the video have been released.
    if (customViewCallback != null) {
      try {
        customViewCallback.onCustomViewHidden();
      } catch (Exception ignored) {
      }
    }

    customViewCallback = null;
    // Returns to the orientation saved when the view was shown.
    setRequestedOrientation(savedOrientation);
  }

  @Override
  public final void onPermissionResult(int action, boolean grant,
      PermissionCallback permissionCallback, Map data) {
    // Only action codes 997, 998 and 1005 reach the callback; any other result is dropped.
    if (action == 997 || action == 998 || action == 1005) {
      permissionCallback.onPermissionResult(action, grant, data);
    }
  }

  @Override
  public void onClick(View view) {
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // Touching the main button drags its container; for any other view, the touched view itself
    // moves.
    View fab = null;
    if (v.getId() == R.id.app_fab) {
      fab = findViewById(R.id.fab_relative);
    } else {
      fab = v;
    }
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      touchDownX = event.getRawX();
      touchDownY = event.getRawY();

      // Store offset to keep FAB position consistent
      dragOffsetX = fab.getX() - touchDownX;
      dragOffsetY = fab.getY() - touchDownY;
      return true;
    } else if (action == MotionEvent.ACTION_MOVE) {
      int fabWidth = fab.getWidth();
      int fabHeight = fab.getHeight();
      View parent = (View) fab.getParent();
      int parentWidth = parent.getWidth();
      int parentHeight = parent.getHeight();

      // Example: a touch down at raw x 100 with the view at x 40 gives an offset of -60; moving to
      // 150 places the view at 90, and the result is then clamped to 0..parentWidth-fabWidth.
      float newX = event.getRawX() + dragOffsetX;
      float newY = event.getRawY() + dragOffsetY;

      // Clamp to parent's bounds
      newX = Math.min(parentWidth - fabWidth, Math.max(0, newX));
      newY = Math.min(parentHeight - fabHeight, Math.max(0, newY));

      // A zero-duration animation places the view at once.
      fab.animate().x(newX).y(newY).setDuration(0).start();
      return true;
    } else if (action == MotionEvent.ACTION_UP) {
      float upX = event.getRawX();
      float upY = event.getRawY();

      float deltaX = upX - touchDownX;
      float deltaY = upY - touchDownY;

      // Threshold for click detection
      if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
        return fab.performClick(); // No significant movement, treat as a click
      } else {
        // It's a drag, do not trigger click
        return true;
      }
    }
    // Any other action, such as a cancel, falls through to the activity's own touch handling.
    return super.onTouchEvent(event);
  }

  /**
   * Handles requests to close the current web page by finishing this activity unless the close
   * interstitial is still pending.
   */
  private void handleCloseRequest() {
    collapseFabMenu();
    if (interstitialOnClose == 1 && !interstitialShown) {
      interstitialShown = true;
    } else {
      finish();
    }
  }

  /**
   * Shares only when a URL is present and UrlUtils.isKnownUrl rejects it; the menu collapses in
   * every case.
   */
  private void shareWebPage() {
    if (shareUrl != null) {
      if (!UrlUtils.isKnownUrl(shareUrl)) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        startActivity(Intent.createChooser(sharingIntent,
                getResources().getString(R.string.dialog_title_share)));
      }
    }
    collapseFabMenu();
  }

  /**
   * Hides the container and background, turns the main button by -180 degrees relative to its
   * current angle, and slides the three rows back to offset 0; the listener is attached to the
   * second row's slide.
   */
  private void collapseFabMenu() {
    fabContainer.setVisibility(View.INVISIBLE);
    backgroundView.setVisibility(View.GONE);
    backgroundView.setBackgroundColor(getResources().getColor(R.color.white));
    appFab.animate().rotationBy(-180.0f);
    fabLayoutThree.animate().translationY(0f);
    fabLayoutOne.animate().translationY(0f);
    fabLayoutTwo.animate().translationY(0f).setListener(new HideFabAnimatorListener(this));
  }

  /**
   * Collapses the menu before the page reloads.
   */
  private void reloadPage() {
    collapseFabMenu();
    webView.reload();
  }
}
