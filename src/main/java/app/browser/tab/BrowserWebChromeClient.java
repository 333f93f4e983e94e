/*
 * Receives WebView chrome events for one page and forwards each to the host activity that created
 * it. The constructor sorts the activity once into a view type and casts it to the matching host
 * interface, and every callback then branches on that type. The file chooser and geolocation
 * prompts take two steps: the request is packed into a map and handed to the host with a request
 * code, and the host answers through onPermissionResult, which reads the same map keys back.
 * Progress, icon and title events also update the tab and notify the main activity.
 */
package app.browser.tab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.interfaces.BrowserViewEnum;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.ui.FullScreenWebApp.FullScreenWebViewActivity;
import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;
import com.lorbevel.browser.ui.NewsActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import app.menu.MenuDialogs;
import app.webview.BrowserHost;
import app.webview.WebViewCallbacks;
import app.suggestion.ClickDispatcher;
import permission.PermissionCallback;
import app.browser.data2.SettingsStore;
import app.browser.BrowserUtils;

public final class BrowserWebChromeClient extends WebChromeClient implements PermissionCallback {

    /**
     * Used for dialogs, resources, settings and layout inflation, and is the same object cast to
     * the host interfaces below.
     */
    private final Activity activity;

    /**
     * Set only in BROWSER_VIEW mode; callbacks cast it back to BrowserMainActivity to reach
     * methods outside BrowserHost.
     */
    private BrowserHost browserView;

    /**
     * Chosen once in the constructor. Only the host field that matches it is assigned, so each
     * callback must branch on it before touching a host field.
     */
    BrowserViewEnum viewType;
    private WebViewCallbacks fullScreenView;
    private WebViewCallbacks webView;

    /**
     * Used only by onProgressChanged, which injects CSS into the page on every progress step.
     */
    private final BrowserWebView tabCallback;
    /**
     * Required non-null in browser mode, where the title, icon and progress callbacks read it and
     * pass it back to the main activity.
     */
    private final BrowserTab tab;

    public BrowserWebChromeClient(Activity activity, BrowserWebView browserWebView, BrowserTab tab) {
        // Stays VIEW_NONE when the activity is none of the known kinds.
        this.viewType = BrowserViewEnum.VIEW_NONE;
        Objects.requireNonNull(activity);
        if (activity instanceof FullScreenWebViewActivity) {
            this.viewType = BrowserViewEnum.FULLSCREEN_WEB_VIEW;
        } else if (activity instanceof BrowserMainActivity) {
            this.viewType = BrowserViewEnum.BROWSER_VIEW;
        } else if ((activity instanceof NewsActivity) || (activity instanceof WebViewActivity)) {
            this.viewType = BrowserViewEnum.WEB_VIEW;
        }
        this.activity = activity;
        // Each cast assumes the activity implements the interface for its kind; one that doesn't
        // throws ClassCastException here, at construction.
        if (this.viewType == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
            this.fullScreenView = (WebViewCallbacks) activity;
        } else if (this.viewType == BrowserViewEnum.BROWSER_VIEW) {
            Objects.requireNonNull(tab);
            this.browserView = (BrowserHost) activity;
        } else if (this.viewType == BrowserViewEnum.WEB_VIEW) {
            this.webView = (WebViewCallbacks) activity;
        }
        this.tabCallback = browserWebView;
        this.tab = tab;
    }

    /**
     * Opens the system location-source settings screen from the given client's activity, then
     * dismisses the snackbar.
     */
    public static void openLocationSettings(BrowserWebChromeClient client, Snackbar snackbar) {
        // This action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        client.activity.startActivity(intent);
        snackbar.dismiss();
    }

    // 997: geolocation prompt, 1004/1005: file chooser
    @Override
    public final void onPermissionResult(int requestCode, boolean granted, Map map) {
        // Code 1004 or 1005 hands the page's callback to the host's file chooser, but only when
        // granted. A denied result completes the callback with null.
        if (requestCode == 1004 || requestCode == 1005) {
            if (granted) {
                // This is the map built in onShowFileChooser; the key holds the page's
                // ValueCallback for the chosen file URIs.
                ValueCallback valueCallback = (ValueCallback) map.get(
                        "filePathCallback");
                // The host that receives the callback is responsible for delivering the picked
                // files to it.
                if (this.viewType == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
                    this.fullScreenView.onFileChooser(valueCallback);
                } else if (this.viewType == BrowserViewEnum.BROWSER_VIEW) {
                    ((BrowserMainActivity) this.browserView).openFileChooser(valueCallback);
                } else if (this.viewType == BrowserViewEnum.WEB_VIEW) {
                    this.webView.onFileChooser(valueCallback);
                }
            } else {
                ((ValueCallback) map.get("filePathCallback")).onReceiveValue(null);
            }
        } else if (requestCode == 997 && granted) {
            // These keys match the map built in onGeolocationPermissionsShowPrompt. A 997 result
            // that is not granted falls through, and no dialog is shown.
            String origin = (String) map.get("Origin");
            GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) map.get("CallBack");
            Context context = this.activity;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Each text is wrapped in a font tag so that Html.fromHtml renders it in a fixed
            // colour.
            builder.setTitle(Html.fromHtml("<font color='#000000'>" + context.getString(R.string.location) + "</font>"));
            Objects.requireNonNull(origin);
            // Only the displayed text is shortened. A 70-character origin shows its first 50
            // characters plus "...", 53 in all, while the listeners still receive the full origin.
            String shownOrigin = origin.length() > 50 ? origin.subSequence(0, 50) + "..." : origin;
            StringBuilder messageText = new StringBuilder(shownOrigin);
            messageText.append(context.getString(R.string.message_location));
            String sb = messageText.toString();
            builder.setMessage(Html.fromHtml("<font color='#000000'>" + sb + "</font>"));
            builder.setCancelable(true);
            String string = context.getString(R.string.action_allow);
            // The first argument selects the listener's behaviour: 0 for the allow button and 1
            // for the deny button.
            GeolocationChoiceListener allowListener = new GeolocationChoiceListener(0, callback, origin);
            builder.setPositiveButton(Html.fromHtml("<font color='#2CA7ED'>" + string + "</font>"), allowListener);
            builder.setNegativeButton(Html.fromHtml("<font color='#2CA7ED'>" + context.getString(R.string.action_dont_allow) + "</font>"), new GeolocationChoiceListener(1, callback, origin));
            Dialog create = builder.create();
            create.show();
            // Styling is applied after show(), and the null check skips it if the dialog has no
            // window.
            Window window = create.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.dialog_rounded);
                MenuDialogs.setDialogWidth(this.activity, create);
            }
        }
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // Supplies the poster WebView shows for a video that has none. The platform spinner
        // background is decoded again on every call.
        return BitmapFactory.decodeResource(this.activity.getResources(), android.R.drawable.spinner_background);
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // Inflated with a null parent, so the layout attributes on the root of the layout are not
        // applied here.
        return LayoutInflater.from(this.activity).inflate(R.layout.video_loading_progress, null);
    }

    @Override
    public final void onCloseWindow(WebView webView) {
        // Only the browser host closes a tab when the page calls window.close; the other hosts
        // ignore it.
        if (this.viewType == BrowserViewEnum.BROWSER_VIEW) {
            ((BrowserMainActivity) this.browserView).closeTabAt(this.tab);
        }
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        // Fallback label used when the WebView has no handler or the message carries no data
        // bundle.
        String label = "Loading...";
        if (webView.getHandler() != null) {
            Message obtainMessage = webView.getHandler().obtainMessage();
            // requestFocusNodeHref places the href of the focused node in the message data. If the
            // bundle has no "url" key, getString returns null, so the label becomes null rather
            // than keeping the fallback.
            webView.requestFocusNodeHref(obtainMessage);
            if (obtainMessage != null) {
                label = obtainMessage.getData() != null ? obtainMessage.getData().getString("url") : label;
            }
        }
        // The host receives the WebViewTransport message and must attach the new WebView to it.
        if (this.viewType == BrowserViewEnum.BROWSER_VIEW) {
            ((BrowserMainActivity) this.browserView).handleNewWindow(message, label);
        } else if (this.viewType == BrowserViewEnum.WEB_VIEW) {
            this.webView.onCreateWindow(message);
        }
        // Returning true tells WebView that a new window is being created through the message.
        return true;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // onPermissionResult reads these entries back under code 997.
        HashMap hashMap = new HashMap();
        hashMap.put("Origin", origin);
        hashMap.put("CallBack", callback);
        SettingsStore.getInstance(this.activity).setRestoreClosed(false);
        int defaultState = BrowserUtils.DEFAULT_STATE;
        boolean locationEnabled = false;
        try {
            // A location_mode of 0 means location is off. A missing setting is caught below and
            // also leaves locationEnabled false.
            if (Settings.Secure.getInt(this.activity.getContentResolver(), "location_mode") != 0) {
                locationEnabled = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // With location off, a custom snackbar is shown instead of the site prompt, and the method
        // returns without involving the host or answering the geolocation callback.
        if (!locationEnabled) {
            Snackbar snackbar = Snackbar.make(this.activity.findViewById(android.R.id.content), "", 0);
            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
            ((TextView) layout.findViewById(R.id.snackbar_text)).setVisibility(View.INVISIBLE);
            View inflate = this.activity.getLayoutInflater().inflate(R.layout.custom_snackbar, null);
            TextView textView = (TextView) inflate.findViewById(R.id.snackbar_allow);
            TextView textView2 = (TextView) inflate.findViewById(R.id.snackbar_deny);
            // The allow button goes through ClickDispatcher with this client and the snackbar; the
            // deny button only dismisses the snackbar.
            textView.setOnClickListener(new ClickDispatcher(20, this, snackbar));
            textView2.setOnClickListener(new SnackbarDismissListener(snackbar));
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            // The snackbar's own layout params are resized to 100 dp and shared with the inflated
            // view, so both have the same height.
            layoutParams.height = BrowserUtils.dpToPx(100.0f);
            layout.setPadding(0, 0, 0, 0);
            inflate.setLayoutParams(layoutParams);
            layout.addView(inflate, 0);
            // Ten seconds, overriding the duration passed to make().
            snackbar.setDuration(10000);
            snackbar.show();
            return;
        }
        // With location on, the map goes to the host under code 997, and onPermissionResult shows
        // the allow/deny dialog once the host grants it.
        if (this.viewType == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
            this.fullScreenView.onMenuAction(997, this, hashMap);
        } else if (this.viewType == BrowserViewEnum.BROWSER_VIEW) {
            ((BrowserMainActivity) this.browserView).requestPermission(997, this, hashMap);
        } else {
            this.webView.onMenuAction(997, this, hashMap);
        }
    }

    @Override
    public final void onHideCustomView() {
        if (this.viewType == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
            this.fullScreenView.onHideCustomView();
        } else if (this.viewType == BrowserViewEnum.BROWSER_VIEW) {
            ((BrowserMainActivity) this.browserView).hideCustomView();
        } else if (this.viewType == BrowserViewEnum.WEB_VIEW) {
            this.webView.onHideCustomView();
        }
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        String[] resources = permissionRequest.getResources();
        // The set removes duplicate resource names. Only video and audio capture map to Android
        // permissions, so a request for just the protected-media resource leaves the list empty
        // and is granted as asked.
        HashSet hashSet = new HashSet(Arrays.asList(resources));
        ArrayList arrayList = new ArrayList(hashSet.size());
        if (hashSet.contains("android.webkit.resource.VIDEO_CAPTURE")) {
            arrayList.add("android.permission.CAMERA");
        }
        if (hashSet.contains("android.webkit.resource.AUDIO_CAPTURE")) {
            arrayList.add("android.permission.RECORD_AUDIO");
        }
        // Resources are granted as asked only when neither video nor audio capture is requested. A
        // request that needs camera or microphone is denied here.
        if (arrayList.isEmpty()) {
            permissionRequest.grant(resources);
        } else {
            permissionRequest.deny();
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        // Runs on every progress step and for every view type, before the host is told about the
        // progress.
        this.tabCallback.injectBlackCss(webView);
        if (this.viewType == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
            this.fullScreenView.onProgressChanged(newProgress);
        } else if (this.viewType == BrowserViewEnum.BROWSER_VIEW) {
            // Only the tab that is currently shown drives the progress bar, so tabs loading in the
            // background don't move it.
            if (this.tab.isShown()) {
                ((BrowserMainActivity) this.browserView).updateProgress(newProgress);
            }
        } else if (this.viewType == BrowserViewEnum.WEB_VIEW) {
            this.webView.onProgressChanged(newProgress);
        }
    }

    @Override
    public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
        if (this.viewType == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
            this.fullScreenView.onFavicon(bitmap);
            // Only the full-screen path also calls the superclass; in WEB_VIEW mode the icon is
            // ignored.
            super.onReceivedIcon(webView, bitmap);
        } else if (this.viewType == BrowserViewEnum.BROWSER_VIEW) {
            BrowserTab browserTab = this.tab;
            // The tab is null-checked here, but the caching step below still runs without a tab.
            if (browserTab != null) {
                browserTab.getTabIcon().setThumbnail(bitmap);
                ((BrowserMainActivity) this.browserView).onTabLoaded(this.tab);
            }
            String url = webView.getUrl();
            // An icon is cached only when both the bitmap and the URL exist and the URL has a
            // host. The write is handed to the application's executor.
            if (!(bitmap == null || url == null)) {
                Uri parse = Uri.parse(url);
                if (parse.getHost() != null) {
                    BrowserApplication.getExecutor().execute(new BitmapCacheWriter(parse, bitmap, (BrowserApplication) this.activity.getApplicationContext()));
                }
            }
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        if (this.viewType == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
            super.onReceivedTitle(webView, title);
        } else if (this.viewType == BrowserViewEnum.BROWSER_VIEW) {
            BrowserTab browserTab = this.tab;
            // A null or empty title is shown as the untitled string, but loadBackUrl below still
            // receives the raw title.
            if (title == null || title.isEmpty()) {
                browserTab.getTabIcon().setTitle(this.activity.getString(R.string.untitled));
            } else {
                browserTab.getTabIcon().setTitle(title);
            }
            ((BrowserMainActivity) this.browserView).onTabLoaded(this.tab);
            if (!(webView == null || webView.getUrl() == null)) {
                ((BrowserMainActivity) this.browserView).loadBackUrl(title, webView.getUrl());
            }
        } else if ((this.viewType == BrowserViewEnum.WEB_VIEW) && webView != null && webView.getUrl() != null) {
            // In WEB_VIEW mode the title is passed through onPageStarted, and only when the
            // WebView has a URL.
            this.webView.onPageStarted(webView, title);
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        // Hands the full-screen view (for example, a playing video) to the host, which must call
        // customViewCallback when it hides that view.
        if (this.viewType == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
            this.fullScreenView.onShowCustomView(view, customViewCallback);
        } else if (this.viewType == BrowserViewEnum.BROWSER_VIEW) {
            ((BrowserMainActivity) this.browserView).showCustomViewDefault(view, customViewCallback);
        } else if (this.viewType == BrowserViewEnum.WEB_VIEW) {
            this.webView.onShowCustomView(view, customViewCallback);
        }
    }

    /**
     * The chooser goes through the permission path under code 1005, and onPermissionResult opens it once
     * granted. Returning true tells WebView the callback is kept.
     */
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // Only "filePathCallback" is read back in onPermissionResult; the other two entries go to
        // the host with it.
        HashMap hashMap = new HashMap();
        hashMap.put("fileChooserParams", fileChooserParams);
        hashMap.put("filePathCallback", valueCallback);
        hashMap.put("webView", webView);
        if (this.viewType == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
            this.fullScreenView.onMenuAction(1005, this, hashMap);
        } else if (this.viewType == BrowserViewEnum.BROWSER_VIEW) {
            ((BrowserMainActivity) this.browserView).requestPermission(1005, this, hashMap);
        } else if (this.viewType == BrowserViewEnum.WEB_VIEW) {
            this.webView.onMenuAction(1005, this, hashMap);
        }
        return true;
    }

    @Override
    public final void onShowCustomView(View view, int requestedOrientation, CustomViewCallback customViewCallback) {
        // The overload that carries the orientation routes to a separate orientation-aware method
        // on each host.
        if (this.viewType == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
            this.fullScreenView.onShowCustomViewOrientation(view, requestedOrientation, customViewCallback);
        } else if (this.viewType == BrowserViewEnum.BROWSER_VIEW) {
            ((BrowserMainActivity) this.browserView).showCustomView(view, requestedOrientation, customViewCallback);
        } else if (this.viewType == BrowserViewEnum.WEB_VIEW) {
            this.webView.onShowCustomViewOrientation(view, requestedOrientation, customViewCallback);
        }
    }
}
