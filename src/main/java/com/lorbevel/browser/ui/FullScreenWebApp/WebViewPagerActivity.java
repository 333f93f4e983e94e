/*
 * Full-screen pager of WebViewFragments opened at an item chosen by the launcher. WebPagerAdapter
 * fills the fragments map as pages are created and destroyed, PageChangeListener pauses and
 * resumes WebViews on swipes, and each WebViewCallbacks event is forwarded to the fragment at the
 * pager's current item through getFragment. Those handlers rely on onCreate having set up the
 * pager and its wrapped adapter and on a fragment existing for the current item. A local
 * "clearfragments" broadcast, registered from onResume, ends the whole task.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;

import app.browser.data2.SettingsStore;
import interstitial.InterstitialAdController;
import pager.PagerAdapterWrapper;
import pager.PagerHelper;
import permission.PermissionCallback;
import permission.PermissionListener;
import app.browser.tab.BrowserWebView;
import app.browser.BrowserUtils;
import app.browser.UrlUtils;
import app.webview.WebViewCallbacks;

import java.util.HashMap;
import java.util.Map;

public class WebViewPagerActivity extends AppCompatActivity implements WebViewCallbacks, PermissionListener {
    String tag = WebViewPagerActivity.class.getSimpleName();
    PagerAdapterWrapper pagerAdapter;
    /**
     * Holds the SettingsStore singleton set in onCreate; PageChangeListener calls recordPageChange
     * on it.
     */
    SettingsStore toolbar;
    ViewPager pager;
    /**
     * Live fragments keyed by real page index, written by WebPagerAdapter and read by getFragment
     * after it folds a pager position into the real count.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * currentPosition is the page whose WebView was last resumed; pageChangeCount counts
     * selections toward the next interstitial; initialPosition comes from the launch bundle.
     */
    int initCount = 0, currentPosition = 0, pageChangeCount = 0, initialPosition;
    boolean incognito;

    @Override
    public void onPermissionResult(int requestCode, boolean status, PermissionCallback callback, Map fileDetails) {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
        // Only request codes 997, 998 and 1005 are passed on to the callback; other results are
        // dropped here.
        if (requestCode == 997 || requestCode == 998 || requestCode == 1005) {
            fragment.getActivity();
            callback.onPermissionResult(requestCode, status, fileDetails);
        }
    }

    /**
     * Set in onCreate and returned by getContext so other classes can use this activity as a
     * Context.
     */
    private WebViewPagerActivity self;
    /* Finishes the task and kills the process on a local "clearfragments" broadcast */
    private BroadcastReceiver closeReceiver = new ClearFragmentsReceiver(this);

    @Override
    public void onPageStarted(WebView view, String title) {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
        // The title is shown only if the fragment allows titles and the title is non-empty and
        // contains no ".com".
        if (fragment.showPageTitle && title != null && !title.isEmpty() && !title.contains(".com")) {
            fragment.titleView.setText(title);
        }
        if (view != null && view.getUrl() != null && title != null) {
            WebBackForwardList history = fragment.webView.copyBackForwardList();
            // The previous URL is the back-history entry just before the current one, or null at
            // the first entry.
            String previousUrl = history.getCurrentIndex() > 0 ? history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl() : null;
            String url = view.getUrl();
            // URLs UrlUtils reports as known are not saved; others go to the executor through
            // SaveUrlRunnable's fragment branch, since type 1 is not 0.
            if (!UrlUtils.isKnownUrl(url)) {
                BrowserApplication.getExecutor().execute(new SaveUrlRunnable(1, fragment, previousUrl, url, title));
            }
        }
    }

    @Override
    public void onMenuAction(int menuId, PermissionCallback callback, HashMap downloadDetails) {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
        fragment.initPermissionManager(menuId, callback, downloadDetails);
    }

    @Override
    public void onUrlChanged(String url) {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
        fragment.url = url;
        fragment.getActivity().invalidateOptionsMenu();
        // A null URL clears the ad-block page count and sets the ad-block site to an empty string.
        if (url == null) {
            SettingsStore settings = fragment.appPreferences;
            if (settings != null) {
                settings.setAdBlockInCurrentPage(0);
                fragment.appPreferences.setAdBlockSite("");
            }
        } else {
            String host = BrowserUtils.extractHost(url.replaceFirst("http://", "").replaceFirst("https://", ""));
            fragment.appPreferences.setAdBlockSite(host);
        }
    }

    @Override
    public void onPageTitle(String url) {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
        if (fragment.webView != null) {
            fragment.titleView.setText(url);
            fragment.webView.loadUrl(url);
        }
    }

    @Override
    public void onFavicon(Bitmap icon) {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
    }

    @Override
    public void onProgressChanged(int newProgress) {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
        fragment.updateProgress(newProgress);
    }

    @Override
    public void onFileChooser(ValueCallback callback) {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
        fragment.openFileChooser(callback);
    }

    @Override
    public void onCreateWindow(Message message) {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
        // The new BrowserWebView must be placed in the message's WebViewTransport and the message
        // sent back for WebView to attach the new window; a null message is ignored.
        if (message != null) {
            BrowserWebView newWebView = new BrowserWebView(fragment.getActivity(), 0);
            ((WebView.WebViewTransport) message.obj).setWebView(newWebView);
            message.sendToTarget();
        }
    }

    @Override
    public void onCloseWindow() {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
    }

    public Fragment getFragment(int position) {
        // Pager positions can exceed the real page count, so they are folded into it: with 4 real
        // pages, position 9 maps to 1. Negative positions are looked up as given, and a real count
        // of 0 makes the modulo throw ArithmeticException.
        int pos = position >= 0 ? position % pagerAdapter.getRealCount() : position;
        Fragment fragment = fragments.get(pos);
        return fragment;
    }

    @Override
    public void onShowCustomViewOrientation(View view, int orientation, WebChromeClient.CustomViewCallback callback) {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
        fragment.showCustomView(view, orientation, callback);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
        // The activity's current requested orientation is saved on the fragment and also passed as
        // the orientation for the custom view.
        fragment.originalOrientation = fragment.getActivity().getRequestedOrientation();
        fragment.showCustomView(view, fragment.originalOrientation, callback);
    }

    @Override
    public void onHideCustomView() {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
        fragment.hideCustomView();
    }

    @Override
    public void onBackPressed() {
        WebViewFragment fragment = (WebViewFragment) getFragment(pager.getCurrentItem());
        // The fragment gets the back press first; the activity default runs only when handleBack
        // returns false.
        if (!fragment.handleBack())
            super.onBackPressed();
    }

    public void updateStatusBarColor() {
        // Only night-yes and night-no are handled, so an undefined night mode leaves the bar as it
        // is. Setting visibility flags to 0 drops SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so icons draw
        // light on the dark bars, while the white bar adds that flag for dark icons.
        int currentNightMode = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                this.getWindow().getDecorView().setSystemUiVisibility(0);
                this.getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                if (incognito) {
                    this.getWindow().getDecorView().setSystemUiVisibility(0);
                    this.getWindow().setStatusBarColor(Color.parseColor("#353639"));
                } else {
                    int flags = this.getWindow().getDecorView().getSystemUiVisibility(); // get current flag
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   // add LIGHT_STATUS_BAR to flag
                    this.getWindow().getDecorView().setSystemUiVisibility(flags);
                    this.getWindow().setStatusBarColor(Color.WHITE);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Night mode can change with the configuration, so the bar colors are recomputed.
        updateStatusBarColor();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        setContentView(R.layout.activity_web_view_pager);
        toolbar = SettingsStore.getInstance(this);
        Intent intent = getIntent();
        // The launch intent must carry a "BUNDLE" extra; without it getBundleExtra returns null
        // and the next line throws.
        Bundle type = intent.getBundleExtra("BUNDLE");
        initialPosition = type.getInt("newsPosition");
        incognito = type.getBoolean("IsIncognito");
        currentPosition = initialPosition;
        // Runs after incognito is read, because the day-mode color depends on it.
        updateStatusBarColor();
        WebPagerAdapter fragmentPagerAdapter = new WebPagerAdapter(this, getSupportFragmentManager());
        PagerHelper pagerHelper = new PagerHelper(getSupportFragmentManager());
        pagerHelper.attachAdapter(fragmentPagerAdapter);
        // The pager gets the wrapper, not the inner adapter; getFragment relies on the wrapper's
        // real count.
        pagerAdapter = new PagerAdapterWrapper(fragmentPagerAdapter);
        pager = findViewById(R.id.my_pager);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(initialPosition);
        // Added after setCurrentItem, so the listener is not told of the initial selection.
        pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        InterstitialAdController.ensureInstance();
        InterstitialAdController.showAd(self);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered afresh on every resume and unregistered in onDestroy, so the receiver stays
        // active while the activity is paused or stopped.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        // The preceding unregister keeps a resume after a pause from adding a second registration
        // of the same receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("clearfragments"));
    }

    static Context getContext(WebViewPagerActivity p) {
        return p.self;
    }
}
