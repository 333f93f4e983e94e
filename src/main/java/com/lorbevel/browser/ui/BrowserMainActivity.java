/*
 * Runs the browser's main screen. onCreate inflates the layout, reads remote configuration,
 * creates the tab controllers and the ad-block controller, and then calls setupToolbar, which
 * builds the search bar and opens the first tab from the launch intent. Two tab sets exist side by
 * side, and the incognito field decides which tab store and TabController receives every
 * navigation, close, new-tab and home call. Tab callbacks such as progress, URL text, new windows,
 * custom full-screen views and finished loads feed updateProgress, updateSearchBar,
 * handleNewWindow, showCustomView and onTabLoaded, which drive the toolbar icons, progress bar,
 * home-page visibility and ad-block state. Intents arrive through setupToolbar, onNewIntent,
 * handleIntent and handlePushIntent, and onActivityResult sorts results from child screens by
 * request code.
 */
package com.lorbevel.browser.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.AdsWhiteListBean;
import com.lorbevel.browser.beans.BookMarkBean;
import com.lorbevel.browser.beans.NotificationBean;
import com.lorbevel.browser.receiver.NetworkReceiver;
import com.lorbevel.browser.ui.Progressbar.AnimatedProgressBar;
import com.lorbevel.browser.ui.TabManager.TabManagerView;
import com.lorbevel.browser.ui.adBlockController.AdBlockDialogController;
import com.lorbevel.browser.videodownloader.VideoDownloaderItem;
import com.lorbevel.browser.view.CustomLinearLayoutManager;
import com.lorbevel.browser.view.FixAppBarLayoutBehavior;
import com.lorbevel.browser.view.SearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.onesignal.user.internal.UserManager;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.ump.FormError;
import com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey;

import interstitial.InterstitialAdController;
import analytics.AnalyticsEventTask;
import analytics.AnalyticsHelper;
import analytics.TrackerManager;
import animation.ToolbarInterpolator;
import common.AppHelper;
import app.webview.PageEventListener;
import app.webview.TabViewCallback;
import app.webview.BrowserHost;
import app.browser.BrowserEventListener;
import app.browser.BrowserEventHub;
import app.browser.data2.SettingsStore;
import app.browser.data2.LaunchActivity;
import app.browser.data.BookmarkManager;
import app.browser.data.SourceSeeder;
import app.browser.data.QuickAccessController;
import app.browser.data.HistoryManager;
import app.browser.data.NotificationRepository;
import app.browser.data.TrackerRegistry;
import app.browser.data.ImageLoader;
import database.WhitelistDatabase;
import app.databinding.ActivityMainBinding;
import app.databinding.DownloadBinding;
import app.databinding.ToolbarContentBinding;
import databinding.ToolbarLayoutBinding;
import app.menu.MenuDialogs;
import download.DownloadUtils;
import download.DownloadTaskManager;
import download.storage.DownloadInfo;
import animator.DownloadFab;
import app.speeddial.ui.HomeAdapter2;
import com.google.firebase.iid.FirebaseInstanceId;
import permission.PermissionCallback;
import permission.PermissionListener;
import permission.PermissionRequest;
import app.search.SearchSuggestionPanel;
import state.AppState;
import transition.ChunkDao;
import app.browser.tab.BrowserTab;
import app.browser.tab.BrowserWebView;
import tabs.TabController;
import app.webview.DataListener;
import app.browser.ImageUtils;
import utils.UrlTitlePair;
import app.browser.UrlUtils;
import app.browser.BrowserUtils;
import request.LoadRequestBuilder;
import work.exec.WorkExecutors;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.adblockplus.libadblockplus.android.settings.AdblockHelper;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NotifyDataSetChanged", "NonConstantResourceId", "SourceLockedOrientationActivity"})
public class BrowserMainActivity extends ThemableBrowserActivity implements BrowserHost, TabViewCallback, BrowserEventListener, View.OnClickListener,
        View.OnLongClickListener, DataListener, PermissionListener, PageEventListener {
    // Static handle to the activity that last ran onCreate. startDownload and
    // startDownloadWithExtension reach the current tab's URL through getInstance, so both depend
    // on onCreate having stored this.
    private static BrowserMainActivity instance;
    // Total-tab count taken by markTabSwitch. recordTabSwitch compares it with the current total
    // to tell a stay on the same tab from a switch.
    private static int markedTabUsage;
    // Running counts of switched and same-tab events. initAdBlock loads both from settings, and
    // recordTabSwitch increments one of them and writes it back, so the counts persist across
    // launches.
    private static int switchedTabCount;
    private static int sameTabCount;
    // Set by markTabSwitch. It is cleared right after adBlockController.updateCount runs, either
    // in recordTabSwitch or when a page reaches 100 percent in updateProgress, so the count
    // refreshes once for each switch.
    private static boolean switchPending;
    public static final int DEFAULT_MODE;
    // Device API level, read once at class load. It is compared with 18 for the legacy icon
    // database and with 21 for file-chooser results.
    private static final int API_LEVEL;
    // Shared layout params, where -1 is MATCH_PARENT. They are used every time a tab view is added
    // to the content frame. FULLSCREEN_PARAMS does the same job for the custom-view container
    // placed on the decor view.
    private static final ViewGroup.LayoutParams MATCH_PARENT_PARAMS;
    private static final FrameLayout.LayoutParams FULLSCREEN_PARAMS;
    // Home-page list adapter. refreshAdsState, data, loadBackUrl and onResume call its notifyDataSetChanged() after
    // the home content may have changed, and the remote-config listener calls onConfigUpdated.
    HomeAdapter2 tabListAdapter;
    // Download task manager. It supplies the unread count shown by updateTabBadge and the active
    // count that decides whether the downloads screen opens on its in-progress list.
    private DownloadTaskManager downloadCounter;
    CustomLinearLayoutManager layoutManager;
    private ActivityMainBinding activityBinding;
    RecyclerView recyclerView;
    private ToolbarContentBinding toolbarBinding;
    // Set to this in onCreate. It serves as the context for trackers, analytics, memory info, the
    // tab animations and the ad-block dialog.
    BrowserMainActivity mainActivity;
    FrameLayout fullscreenContainer;
    private BottomNavigationView bottomNav;
    private BottomNavigationView privateBottomNav;
    // Start-up BrowserActionRunnable posted one second after onCreate. It is kept here so onDestroy can remove
    // it before it runs against a destroyed activity.
    private BrowserActionRunnable delayedTask;
    private AdBlockDialogController adBlockController;
    LinearLayout feedbackContainer;
    // App state observed from onCreate. Its status is copied into the consent setting on creation
    // and on every session update.
    private AppState appState;
    Menu optionsMenu;
    // Mode switch for the whole screen. When true, all tab operations go to incognitoTabManager
    // and incognitoTabsController; when false, to the normal pair. setBrowserMode, openNewTab and
    // onBackPressed change it.
    private boolean incognito;
    AnimatorSet tabAnimatorSet;
    private CoordinatorLayout rootLayout;
    private CoordinatorLayout optionsLayout;
    private TextView normalTabCountView;
    private TextView incognitoTabCountView;
    private TextView tabCountView;
    private TextView downloadBadge;
    private ImageView tabsBadgeIcon;
    // Tab view currently attached to the content frame. setTabView replaces it, while
    // restoreCurrentView and clearAndFinish detach it.
    private View currentTabView;
    // Non-null only while the shown custom view is or contains a focused VideoView. hideCustomView
    // stops playback and removes its listeners.
    private VideoView videoView;
    // Full-screen custom view state. showCustomView sets customView and customViewCallback
    // together and hideCustomView clears them. While customView is non-null, showCustomView
    // refuses a second view.
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    // Pending file-chooser callback from the WebView. Each callback gets exactly one answer:
    // openFileChooser answers a leftover one with null before storing the new one, and the
    // request-code-1 branch of onActivityResult delivers the result and clears the field.
    private ValueCallback filePathCallback;
    // True when the toolbar is not locked (set in onResume) or after a page reports the
    // "fullscreen" event. While it is true, tab views shift down by the toolbar height and follow
    // the toolbar's translation.
    private boolean fullscreen;
    // Dark styling flag computed in setupToolbar. A non-zero theme mode and incognito mode both
    // count as dark.
    private boolean darkTheme;
    private boolean lightStatusBar;
    // Theme flag read in setupToolbar. onResume restarts the activity when the stored flag no
    // longer matches, so a theme change takes effect.
    private int startupThemeSetting;
    private int primaryColor;
    private String searchUrl;
    private String untitledTitle;
    // "file:" URI of the image file prepared for a camera capture. onActivityResult returns it
    // when the camera result comes back without a data intent.
    private String cameraPhotoPath;
    private WhitelistDatabase whitelistManager;
    private BookmarkManager bookmarkRepository;
    private HistoryManager historyRepository;
    private LaunchActivity normalTabManager;
    private LaunchActivity incognitoTabManager;
    private FirebaseRemoteConfig remoteConfig;
    public boolean tabsOpened;
    // One-shot source bounds for the zoom-in tab animation. setAnimationSource sets it, and it is
    // cleared as soon as an animation starts, so later tab attaches fall back to a plain add.
    private ChunkDao animationSource;
    // Most recent permission request. Each requestPermission call replaces it, and
    // onRequestPermissionsResult feeds it the platform results.
    private PermissionRequest permissionHandler;
    private ImageLoader thumbnailStore;
    SearchSuggestionPanel suggestionPanel;
    private Bitmap defaultFavicon;
    NotificationRepository notificationDatabase;
    // Normal-mode tab controller, created in onCreate through TrackerRegistry and destroyed
    // in onDestroy together with the incognito one.
    private TabController normalTabsController;
    FloatingActionButton fab;
    private TabController incognitoTabsController;
    // Holds the same TabManagerView instance as tabManagerFragment, both assigned in setupToolbar.
    // clearAndFinish and selectTabAt remove tabs through this field, and the bottom navigation
    // attaches the other one as the tab-list fragment.
    private TabManagerView currentTabManager;
    BrowserTab currentTab;
    private TabManagerView tabManagerFragment;
    // Push-notification ad flags copied from intent extras. The string "true", in any case, asks
    // for an interstitial. showAdOnClose is used and set to null when the user goes home or backs
    // out of the pushed page.
    String showAdOnStart;
    private OptionsFragment optionsFragment;
    String showAdOnClose;
    // Orientation requested before a custom view forced landscape. hideCustomView restores it.
    private int originalOrientation;
    // Main-thread handler. onDestroy removes all of its pending callbacks.
    private final Handler taskHandler = new Handler(Looper.getMainLooper());
    private final ColorDrawable toolbarColor = new ColorDrawable();
    // Single background thread. onCreate uses it for the one-time install-referrer query so that
    // query does not run on the main thread.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final SurveyMonkey surveyManager = new SurveyMonkey();
    private NetworkStateCallback networkCallback;
    private NotificationClickHandler notificationClickHandler;
    // One-shot flag. setDefaultTabAnimation plays the slide-up animation once when it is true and
    // then resets it to false.
    public boolean animateNewTab = false;
    // Action type from a push notification. "app" opens a full-screen web app, "campaign" opens
    // nothing, and any other value opens the launch URL. onBackPressed checks it again before
    // opening a fresh tab.
    String clickToAction = null;
    // Intent used to open the first tab. It is null after a state restore and is dropped when the
    // activity was relaunched from history.
    Intent launchIntent = null;
    Handler delayHandler = new Handler(Looper.getMainLooper());
    Handler secondaryHandler = new Handler(Looper.getMainLooper());
    // Registered for the "clearfragments" broadcast in onResume and unregistered in onDestroy.
    BroadcastReceiver clearFragmentsReceiver = new DownloadActionReceiver(this, 0);
    // Last arguments given to applySystemBars. onWindowFocusChanged reapplies them when the window
    // regains focus.
    private boolean windowFullscreen = false;
    private boolean immersive = false;
    // hideToolbarAnimated runs its body only while this is false, and it sets the field to true on
    // entry.
    private boolean animating = false;
    private Boolean pushNotificationFlag;
    // The chained assignment gives both fields the value FALSE. pushNotificationFlag is declared
    // first and is assigned inside this initializer.
    private Boolean hasIntentData = pushNotificationFlag = Boolean.FALSE;
    // True after handlePushIntent opened a pushed page. showHomePage and onBackPressed then show
    // the close interstitial if one was requested, and openNewTab, loadUrl and the tab-list
    // buttons reset the flag.
    private boolean notificationPending = false;
    // Registered for connectivity-change broadcasts in onResume. onDestroy unregisters it and
    // ignores the IllegalArgumentException thrown when it is not registered.
    private final NetworkReceiver networkReceiver = new BrowserNetworkReceiver(this);
    // Registered for the download broadcast in onResume and unregistered in onPause. onDestroy
    // tries again and ignores the failure when it is already gone.
    private final BroadcastReceiver downloadReceiver = new DownloadActionReceiver(this, 1);

    static {
        DEFAULT_MODE = 0;
        // Read once, so every comparison in this class uses the same value.
        API_LEVEL = Build.VERSION.SDK_INT;
        MATCH_PARENT_PARAMS = new ViewGroup.LayoutParams(-1, -1);
        FULLSCREEN_PARAMS = new FrameLayout.LayoutParams(-1, -1);
    }

    // Toggles ad blocking for the current page's site through the whitelist, then reloads so the
    // change applies. The menu item's check mark means "ads blocked here", because
    // onPrepareOptionsMenu sets it from isAdBlockEnabled, and a whitelisted host inverts the
    // global switch. If the check agrees with the global switch, the host is not inverted yet and
    // is added to the whitelist. If the check disagrees, the host is already inverted and is
    // removed. In both cases the check mark flips.
    private void toggleAdBlockForSite(MenuItem item) {
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        currentTab = tab;
        AdsWhiteListBean bean = null;
        String url;
        if (tab != null) {
            url = tab.getUrl();
        } else {
            url = null;
        }
        if (url != null) {
            String host = BrowserUtils.extractHost(url.replaceFirst("http://", "").replaceFirst("https://", "").replaceFirst("www.", ""));
            if (item != null) {
                if (settings.isAdBlockEnabled() && item.isChecked() || !settings.isAdBlockEnabled() && !item.isChecked()) {
                    item.setChecked(!item.isChecked());
                    if (!AppHelper.isWhitelisted(host)) {
                        bean = new AdsWhiteListBean(host);
                    }
                    if (bean != null) {
                        // Whitelist additions hold the whitelistManager lock, the same lock
                        // updateAdsWhitelist takes for removals.
                        synchronized (whitelistManager) {
                            AppHelper.addToWhitelist(bean.getDomain());
                        }
                    }
                } else if (settings.isAdBlockEnabled() && !item.isChecked() || !settings.isAdBlockEnabled() && item.isChecked()) {
                    item.setChecked(!item.isChecked());
                    updateAdsWhitelist(host);
                } else {
                    item.setChecked(settings.isAdBlockEnabled());
                }
            }
            // url was non-null, so a current tab exists and currentTab is set here.
            currentTab.reload();
        }
    }

    // Saves the page as a bookmark unless its URL is already stored, so repeated requests never
    // create duplicates. It then refreshes the lock and button icons as if loading had finished
    // (progress 100).
    private void addBookmark(String title, String url) {
        BookMarkBean bookMarkBean;
        if (!bookmarkRepository.isBookmarked(url)) {
            bookMarkBean = new BookMarkBean(url, title);
        } else {
            bookMarkBean = null;
        }
        if (bookMarkBean != null) {
            bookmarkRepository.addBookmark(bookMarkBean);
        }
        updateToolbarState(100);
    }

    // Stores a preview bitmap under the current tab's id so the tab list can show it. When the
    // home page is visible, the home view of the current mode is captured through its drawing
    // cache and the tab's title becomes the home text. Otherwise the tab's own snapshot is used.
    // Nothing is saved when there is no current tab or no bitmap. Callers run this before opening
    // the tab list or a new tab, so the preview shows the page being left.
    private void saveTabThumbnail() {
        // The thumbnail store is fetched on first use and closed in onDestroy.
        if (thumbnailStore == null) {
            thumbnailStore = ImageLoader.getInstance(getApplicationContext());
        }
        boolean homeShown = isHomePageShown();
        Bitmap bitmap = null;
        if (homeShown) {
            isHomePageShown();
            BrowserTab tab = getCurrentTabManager().getCurrentTab();
            currentTab = tab;
            if (tab != null) {
                tab.setTabTitle(getResources().getString(R.string.home_text));
            }
            ActivityMainBinding binding = activityBinding;
            View incognitoHome = (LinearLayout) binding.incognitoHome.container;
            View home = binding.home.getRoot();
            if (incognito) {
                incognitoHome.setDrawingCacheEnabled(true);
                incognitoHome.buildDrawingCache(true);
                if (incognitoHome.getDrawingCache() != null) {
                    // createBitmap copies the cached bitmap, because disabling the drawing cache
                    // on the next step releases it.
                    bitmap = Bitmap.createBitmap(incognitoHome.getDrawingCache());
                }
                incognitoHome.setDrawingCacheEnabled(false);
                if ((currentTab = getCurrentTabManager().getCurrentTab()) != null && bitmap != null) {
                    getCurrentTabManager().size();
                    currentTab.getTabTitle();
                    currentTab.getTabId();
                    thumbnailStore.store(bitmap, currentTab.getTabId());
                }
            } else {
                home.setDrawingCacheEnabled(true);
                home.buildDrawingCache(true);
                if (home.getDrawingCache() != null) {
                    bitmap = Bitmap.createBitmap(home.getDrawingCache());
                }
                home.setDrawingCacheEnabled(false);
                if ((currentTab = getCurrentTabManager().getCurrentTab()) != null && bitmap != null) {
                    getCurrentTabManager().size();
                    currentTab.getTabTitle();
                    currentTab.getTabId();
                    thumbnailStore.store(bitmap, currentTab.getTabId());
                }
            }
        } else {
            BrowserTab tab = getCurrentTabManager().getCurrentTab();
            currentTab = tab;
            if (tab != null) {
                bitmap = tab.captureBitmap();
            }
            if (currentTab != null && bitmap != null) {
                getCurrentTabManager().size();
                currentTab.getTabTitle();
                currentTab.getTabId();
                thumbnailStore.store(bitmap, currentTab.getTabId());
            }
        }
    }

    // Detaches a view from the ViewGroup that holds it. A view must have no parent before addView,
    // or the framework throws. Null views and views without a parent are left as they are.
    private static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    // Removes the host from the ad-block whitelist only if it is listed. It takes the same lock
    // that additions use.
    private void updateAdsWhitelist(String host) {
        AdsWhiteListBean adsWhiteListBean;
        if (AppHelper.isWhitelisted(host)) {
            adsWhiteListBean = new AdsWhiteListBean(host);
        } else {
            adsWhiteListBean = null;
        }
        if (adsWhiteListBean != null) {
            synchronized (whitelistManager) {
                AppHelper.removeFromWhitelist(adsWhiteListBean.getDomain());
            }
        }
    }

    // Sets window and status-bar flags and records both arguments for onWindowFocusChanged. Full
    // screen with the immersive flag hides the status bar and lays content out behind it. Full
    // screen without it clears the UI flags but keeps window flag 1024. Leaving full screen clears
    // flag 1024 and styles the bar by night mode: "night yes" gives plain flags; "night no" gives
    // the incognito colour, or dark icons on white in normal mode; an undefined night mode changes
    // nothing further.
    private void applySystemBars(boolean fullscreen, boolean viewState) {
        windowFullscreen = fullscreen;
        this.immersive = viewState;
        Window window = getWindow();
        View decorView = window.getDecorView();
        if (fullscreen) {
            if (viewState) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                decorView.setSystemUiVisibility(0);
            }
            window.setFlags(1024, 1024);
        } else {
            int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (nightMode != Configuration.UI_MODE_NIGHT_NO) {
                if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                    window.clearFlags(1024);
                    getWindow().getDecorView().setSystemUiVisibility(0);
                }
            } else if (incognito) {
                window.clearFlags(1024);
                getWindow().getDecorView().setSystemUiVisibility(0);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_main_incognito_color));
            } else {
                window.clearFlags(1024);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            }
        }
    }

    // Returns the value of the first referrer part that contains name, taken after the first '='.
    // For parts ["utm_source=a", "utm_medium=organic"] and name "utm_medium" it returns "organic".
    // A missing name gives "". A matching part with no '=' splits into one piece, so reading index
    // 1 throws. For "utm_term=x=y" only "x" comes back.
    private static String getUtmParam(String name, String[] referrerArray) {
        for (String temp : referrerArray) {
            if (temp.contains(name)) {
                return temp.split("=")[1];
            }
        }
        return "";
    }

    // Ad blocking applies to a host when the global switch and the whitelist disagree. On and
    // unlisted gives true; on and listed gives false; off and listed gives true; off and unlisted
    // gives false.
    private boolean isAdBlockEnabled(String currentHost) {
        if (settings.isAdBlockEnabled()) {
            if (!AppHelper.isWhitelisted(currentHost)) {
                return true;
            }
        }
        if (!settings.isAdBlockEnabled()) {
            if (AppHelper.isWhitelisted(currentHost)) {
                return true;
            }
        }
        return false;
    }

    // Shows the normal bottom navigation, hides the private one and sets the tab-count text back
    // to the normal text colour.
    private void showNormalToolbar() {
        if (isHomePageShown()) {
            activityBinding.bottomBar.navigationView.setVisibility(View.VISIBLE);
        } else {
            activityBinding.bottomBar.navigationView.setVisibility(View.VISIBLE);
        }
        ((BottomNavigationView) activityBinding.privateBottomBar.navigationView).setVisibility(View.GONE);
        normalTabCountView.setTextColor(getResources().getColor(R.color.main_text_color));
    }

    // Mirror of showNormalToolbar. It shows the private bottom navigation and tints its count text
    // and tabs icon with the incognito heading colour. Dim mode also uses it while in normal mode.
    private void showIncognitoToolbar() {
        activityBinding.bottomBar.navigationView.setVisibility(View.GONE);
        ((BottomNavigationView) activityBinding.privateBottomBar.navigationView).setVisibility(View.VISIBLE);
        incognitoTabCountView.setTextColor(getResources().getColor(R.color.incognito_heading_text_color));
        tabsBadgeIcon.setColorFilter(getResources().getColor(R.color.incognito_heading_text_color), PorterDuff.Mode.SRC_IN);
    }

    // Returns the activity stored by onCreate.
    public static BrowserMainActivity getInstance() {
        if (instance == null) {
            instance = new BrowserMainActivity();
        }
        return instance;
    }

    // In full-screen mode the current tab view follows the given offset, which keeps it directly
    // under the sliding toolbar. Outside full-screen mode the offset is ignored and the view is
    // reset to 0.
    private void setToolbarTranslation(float translation) {
        if (fullscreen) {
            if (currentTabView != null) {
                currentTabView.setTranslationY(translation);
                return;
            }
        }
        if (currentTabView != null) {
            currentTabView.setTranslationY(0.0F);
        }
    }

    // Steps the current tab back one history entry. The video-download button and video list are
    // reset first, since they belong to the page being left. If the home page is visible, it is
    // hidden so the previous page shows. When that step used up the back history and the home
    // interstitial is enabled, an interstitial is shown.
    private void stopLoadingOrHideVideo() {
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        currentTab = tab;
        if (tab != null && tab.canGoBack()) {
            updateVideoDownloadButton(false, false);
            VideoDownloaderItem.resetVideoDownloaderItem();
            currentTab.goBack();
            if (isHomePageShown()) {
                setBottomBarVisibility(View.INVISIBLE);
            }
            if (!currentTab.canGoBack() && settings.isInterstitialAdEnable()) {
                InterstitialAdController.showAd(this);
            }
        }
    }

    // Builds the clear-data confirmation dialog. The confirm button runs DialogActionClickListener
    // with mode 1, and cancel runs DismissDialogListener with mode 5.
    private void showClearDataDialog() {
        Dialog dialog = new Dialog(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.custom_clear_dialog, null);
        dialog.setContentView(dialogLayout);
        View btnOk = (Button) dialogLayout.findViewById(R.id.confirm_button);
        View cancel = (TextView) dialogLayout.findViewById(R.id.cancel_popup);
        btnOk.setOnClickListener(new DialogActionClickListener(this, dialog, 1));
        cancel.setOnClickListener(new DismissDialogListener(dialog, 5));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    }

    // Changes the feedback container only while a feedback round is active. Active means enabled,
    // not yet given, started, within the allowed day count, and with today's date (yyyy/MM/dd, the
    // format onCreate stores) as the stored feedback date. Outside that window the container is
    // left as it is. Past the maximum shown count it is hidden and marked not visible. Incognito
    // always hides it. Otherwise the requested visibility applies only while it is marked visible.
    private void updateFeedbackVisibility(int visibility) {
        if (settings.isRemoteSmStatus() && !settings.isCustomerRessmStatus() && settings.isSmNoDdDateStatus()
                && settings.getSmNumberOfDays() <= settings.getRemoteSmNumberOfDays()
                && settings.getFeedbackFloatButtonStatus().equals(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()))) {
            if (settings.getSmTimesPerDay() > settings.getRemoteSmTimesPerDay()) {
                feedbackContainer.setVisibility(View.GONE);
                settings.setOnTabClickFeedbackStatus(false);
            } else if (settings.getOnTabClickFeedbackStatus()) {
                if (incognito) {
                    feedbackContainer.setVisibility(View.GONE);
                } else {
                    feedbackContainer.setVisibility(visibility);
                }
            } else {
                feedbackContainer.setVisibility(View.GONE);
            }
        }
    }

    // One-time ad-block set-up per launch. onCreate clears the initialized flag, and the first
    // call here sets it, loads the tab-switch counters from settings and, if AdblockHelper is not
    // yet initialized in this process, initializes it in the app-private "adblock" directory with
    // creation and disposal listeners. Later calls return at once, so showHomePage and
    // onBackPressed can call it on every use.
    private void initAdBlock() {
        if (settings.isInitializeAdBlock()) {
            return;
        }
        settings.setInitializeAdBlock(true);
        sameTabCount = settings.getSameTabCount();
        switchedTabCount = settings.getSwitchedTabCount();
        EmptyEngineCreatedListener observer = new EmptyEngineCreatedListener();
        EmptyEngineDisposedListener disposeObserver = new EmptyEngineDisposedListener();
        if (!AdblockHelper.get().isInit()) {
            String basePath = getDir("adblock", 0).getAbsolutePath();
            AdblockHelper.get().init(this, basePath, true, "ADBLOCK")
                    .addEngineCreatedListener(observer)
                    .addEngineDisposedListener(disposeObserver);
        }
    }

    // Sets the visibility of the current mode's home page and arranges the toolbar, quick actions,
    // feedback, slider and orientation around it. VISIBLE shows home; INVISIBLE or GONE reveal the
    // web content. It returns early when that home view already has the requested visibility. In
    // normal mode the quick-action tabs button appears only with more than one tab, and the rate
    // button is hidden once the user has rated.
    private void setBottomBarVisibility(int visibility) {
        if (incognito) {
            if (((LinearLayout) activityBinding.incognitoHome.container).getVisibility() == visibility) {
                return;
            }
        } else if (activityBinding.home.getRoot().getVisibility() == visibility) {
            return;
        }
        if (incognito) {
            activityBinding.quickActions.getRoot().setVisibility(View.GONE);
        } else if (settings.isQuickActionsEnabled()) {
            if (getCurrentTabManager().size() > 1) {
                ((RelativeLayout) activityBinding.quickActions.tabsButton).setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout) activityBinding.quickActions.tabsButton).setVisibility(View.GONE);
            }
            if (settings.isRatingStatus()) {
                ((RelativeLayout) activityBinding.quickActions.rateUsLayout).setVisibility(View.GONE);
            }
        } else {
            activityBinding.quickActions.getRoot().setVisibility(View.GONE);
        }
        updateFeedbackVisibility(visibility);
        // With home visible there is no page to stop or reload, so both buttons are hidden. When
        // home is hidden the toolbar must come back, because updateSearchBar hides it for the
        // blank page.
        if (visibility == View.VISIBLE) {
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).stopButton).setVisibility(View.INVISIBLE);
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).refreshButton).setVisibility(View.INVISIBLE);
        }
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            activityBinding.toolbarLayout.getRoot().setVisibility(View.VISIBLE);
        }
        if (incognito) {
            // Showing the incognito home also hides the normal home, so in incognito mode only one
            // home view is visible at a time.
            if (visibility == View.VISIBLE) {
                activityBinding.home.getRoot().setVisibility(View.GONE);
            }
            ((LinearLayout) activityBinding.incognitoHome.container).setVisibility(visibility);
        } else {
            activityBinding.home.getRoot().setVisibility(visibility);
        }
        // The bottom slider and feedback tab appear only on the normal home page and follow the
        // hidden-slider setting. In incognito mode they are always gone.
        if (!incognito) {
            if (isHomePageShown()) {
                activityBinding.bottomBar.navigationView.setVisibility(View.VISIBLE);
                if (settings.isBottomSliderHidden()) {
                    activityBinding.bottomSlider.setVisibility(View.INVISIBLE);
                    activityBinding.feedbackTab.setVisibility(View.INVISIBLE);
                } else {
                    activityBinding.bottomSlider.setVisibility(View.VISIBLE);
                    activityBinding.feedbackTab.setVisibility(View.VISIBLE);
                }
            } else {
                activityBinding.bottomSlider.setVisibility(View.GONE);
                activityBinding.feedbackTab.setVisibility(View.GONE);
                activityBinding.bottomBar.navigationView.setVisibility(View.VISIBLE);
            }
        } else {
            activityBinding.bottomSlider.setVisibility(View.GONE);
            activityBinding.feedbackTab.setVisibility(View.GONE);
        }
        // Only GONE unlocks rotation. VISIBLE and INVISIBLE both lock the screen to portrait.
        if (visibility == View.GONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // Builds the action bar and search field, wires the toolbar buttons and opens the first tab
    // from the launch intent. It uses adBlockController and both tab controllers, so onCreate
    // creates those first. Without a support action bar it returns before the custom toolbar,
    // listeners and intent handling are set up.
    private synchronized void setupToolbar(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar) activityBinding.toolbarLayout.toolbar);
        ActionBar ab = getSupportActionBar();
        darkTheme = settings.getTheme() != 0 || incognito;
        if (darkTheme) {
            int iconTint = ImageUtils.themeColor;
            ContextCompat.getColor(this, R.color.icon_light_theme);
        } else {
            int iconTint = ImageUtils.themeColor;
            ContextCompat.getColor(this, R.color.app_color);
        }
        if (darkTheme) {
            ContextCompat.getColor(this, R.color.icon_dark_theme_disabled);
        } else {
            ContextCompat.getColor(this, R.color.icon_light_theme_disabled);
        }
        // When the light-status-bar setting comes back false, the bar is forced to white with dark
        // icons.
        lightStatusBar = settings.useLightStatusBar(!isDarkTheme());
        startupThemeSetting = settings.getThemeFlag();
        int startingColor = ImageUtils.getThemeColor(this, R.attr.colorPrimary);
        toolbarColor.setColor(startingColor);
        if (!lightStatusBar) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Fallback favicon tinted for the current theme. onResume also treats a null value as one
        // trigger for applying the light page theme.
        defaultFavicon = ImageUtils.loadBitmap(this, R.drawable.ic_webpage, darkTheme);
        if ((tabManagerFragment = new TabManagerView()).isAdded()) {
            return;
        }
        // A new TabManagerView is created on every call and becomes currentTabManager as well.
        currentTabManager = tabManagerFragment;
        if (ab == null) {
            return;
        }
        toolbarBinding = ToolbarContentBinding.inflate(getLayoutInflater());
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(toolbarBinding.getRootLayout());
        // The colour is stored either as the literal "#FFFFFF" or as the decimal int string that
        // setToolbarColor writes. Color.WHITE, for example, is stored as "-1" and read back with
        // parseInt, while "#FFFFFF" needs Color.parseColor.
        if (settings.getActionBarColor().equals("#FFFFFF")) {
            setToolbarColor(Color.parseColor(settings.getActionBarColor()));
        } else {
            setToolbarColor(Integer.parseInt(settings.getActionBarColor()));
        }
        activityBinding.toolbarLayout.getRoot().bringToFront();
        View customToolbar = ab.getCustomView();
        ViewGroup.LayoutParams params = customToolbar.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        customToolbar.setLayoutParams(params);
        tabCountView = (TextView) findViewById(R.id.tvCount);
        ViewGroup incognitoHomeContainer = activityBinding.incognitoHome.container;
        View searchTextToolbar = (TextView) findViewById(R.id.home_searchToolbar);
        // The hint colour set below masks with 0x80ffffff, which keeps the RGB bits and sets alpha
        // to 0x80. Black 0xFF000000 becomes 0x80000000 and white becomes 0x80FFFFFF, giving a
        // half-transparent hint on either theme.
        View voiceSearch = (ImageView) findViewById(R.id.voice_search_imageView);
        ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setHint(getString(R.string.url_search_url));
        ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setHintTextColor((!darkTheme ? Color.BLACK : Color.WHITE) & 0x80ffffff);
        ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView)
                .setTextColor(darkTheme ? getResources().getColor(R.color.incognito_main_text_color)
                : getResources().getColor(R.color.main_text_color));
        int utilsFlag = BrowserUtils.DEFAULT_STATE;
        float dimension = getResources().getDimension(R.dimen.sp_value_16);
        ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setTextSize(0, dimension);
        untitledTitle = getString(R.string.untitled);
        primaryColor = ImageUtils.getThemeColor(this, R.attr.colorPrimary);
        // The suggestion panel is created here. resetFindState resets it, onBackPressed hides it
        // and clearAndFinish clears it.
        suggestionPanel = new SearchSuggestionPanel(this);
        ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).actionButton).setOnClickListener(new BrowserToolbarClickListener(this, 0));
        // BrowserToolbarClickListener modes 0 to 4 send clicks on the action button, voice search, menu
        // button, ad-block icon and home search text back into the activity.
        voiceSearch.setOnClickListener(new BrowserToolbarClickListener(this, 1));
        ((FrameLayout) ((DownloadBinding) toolbarBinding.contentBinding).menuButton).setOnClickListener(new BrowserToolbarClickListener(this, 2));
        ImageView greenBackgroundView = (ImageView) findViewById(R.id.ivGreenBg);
        ImageView adBlockImageButton = (ImageView) findViewById(R.id.adBlockIC);
        ImageView gifAdBlockImageButton = (ImageView) findViewById(R.id.ivGif);
        // The controller receives the green background, icon, animated icon and tab-count views
        // and draws its state in the toolbar through them.
        adBlockController.bindViews(greenBackgroundView, adBlockImageButton, gifAdBlockImageButton, tabCountView);
        adBlockImageButton.setOnClickListener(new BrowserToolbarClickListener(this, 3));
        // The legacy favicon database opens only on API 18 and lower.
        if (API_LEVEL <= 18) {
            WebIconDatabase.getInstance().open(getDir("icons", 0).getPath());
        }
        // Only a fresh start uses the launch intent. After a state restore it is null, so tabs are
        // not reopened from the same intent.
        launchIntent = savedInstanceState == null ? getIntent() : null;
        // This flag marks a relaunch from the recent-apps list, whose intent would replay an old
        // URL, so that intent is dropped below. hasIntentData records whether a fresh intent
        // carried a non-empty data URL.
        boolean launchedFromHistory = launchIntent != null && (launchIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
        if (!launchedFromHistory && launchIntent != null && launchIntent.getDataString() != null
                && !launchIntent.getDataString().isEmpty()) {
            hasIntentData = Boolean.TRUE;
        }
        // The panic trigger action clears the intent and wipes everything through panicExit
        // instead of opening a tab.
        boolean isPanicTrigger = launchIntent != null && "info.guardianproject.panic.action.TRIGGER".equals(launchIntent.getAction());
        if (isPanicTrigger) {
            setIntent(null);
            panicExit();
        } else {
            if (launchedFromHistory) {
                launchIntent = null;
            }
            // The first tab opens in the current mode. The intent is then cleared so later
            // getIntent calls do not replay it.
            if (incognito) {
                applyStatusBarStyle();
                incognitoTabsController.openIntent(launchIntent);
            } else {
                normalTabsController.openIntent(launchIntent);
            }
            setIntent(null);
        }
        searchTextToolbar.setOnClickListener(new BrowserToolbarClickListener(this, 4));
        // The same null check guards each of the three listeners: text changes, clicks and touches
        // on the search field.
        if ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView != null) {
            ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).addTextChangedListener(new UrlFieldWatcher(this));
        }
        if ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView != null) {
            ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setOnClickListener(new NoOpClickListener());
        }
        if ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView != null) {
            ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setOnTouchListener(new BrowserTouchListener(this));
        }
    }

    // Hides the toolbar shadow and raises the toolbar's elevation so it draws above the content.
    public static void prepareToolbar(BrowserMainActivity activity) {
        activity.activityBinding.toolbarLayout.shadow.setVisibility(View.GONE);
        activity.activityBinding.toolbarLayout.getRoot().setTranslationZ(3.0F);
    }

    // Gives the toolbar a fixed height and minimum height in both orientations. After the next
    // layout pass, GlobalLayoutRunner runs BrowserActionRunnable mode 3.
    public static void applyToolbarHeight(BrowserMainActivity activity, Configuration newConfig) {
        int toolbarHeight;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbarHeight = (int) activity.getResources().getDimension(R.dimen.toolbar_height);
        } else {
            toolbarHeight = (int) activity.getResources().getDimension(R.dimen.toolbar_height);
        }
        ((Toolbar) activity.activityBinding.toolbarLayout.toolbar).setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toolbarHeight));
        ((Toolbar) activity.activityBinding.toolbarLayout.toolbar).setMinimumHeight(toolbarHeight);
        Toolbar toolbar = (Toolbar) activity.activityBinding.toolbarLayout.toolbar;
        BrowserActionRunnable task = new BrowserActionRunnable(activity, 3);
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutRunner(toolbar, task));
        ((Toolbar) activity.activityBinding.toolbarLayout.toolbar).requestLayout();
    }

    // Action 101 wipes the whole ad-block whitelist, records the reset and reloads the page. Any
    // other action toggles blocking for the current site through the options-menu item, so
    // onCreateOptionsMenu must have run first.
    public static void handleMenuAction(BrowserMainActivity activity, int actionId) {
        if (actionId == 101) {
            SettingsStore.setWhitelistReset(true);
            WhitelistDatabase.getInstance().clearAll();
            BrowserTab activeTab = activity.getCurrentTabManager().getCurrentTab();
            activity.currentTab = activeTab;
            if (activeTab != null) {
                activeTab.reload();
            }
        } else {
            activity.toggleAdBlockForSite(activity.optionsMenu.findItem(R.id.action_adBlock));
        }
    }

    // Handles the private bottom navigation; true accepts the selection and false rejects it. The
    // delete-all dialog text depends on stored tab mode 1, and confirming runs
    // DialogActionClickListener mode 0.
    public static boolean handlePrivateBottomNav(BrowserMainActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bottom_navigation_action_incognito_private: {
                Dialog dialog = new Dialog(activity);
                View dialogLayout = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.custom_popup_item, null);
                dialog.setContentView(dialogLayout);
                View btDelete = (TextView) dialogLayout.findViewById(R.id.confirm_button);
                View cancel = (TextView) dialogLayout.findViewById(R.id.cancel_popup);
                TextView deleteTitle = (TextView) dialogLayout.findViewById(R.id.message);
                if (activity.settings.getTabLayoutPosition() == 1) {
                    deleteTitle.setText(R.string.delete_all_and_exit_incognito);
                } else {
                    deleteTitle.setText(R.string.tab_manager_delete_all_normal_message);
                }
                btDelete.setOnClickListener(new DialogActionClickListener(activity, dialog, 0));
                cancel.setOnClickListener(new DismissDialogListener(dialog, 4));
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
                }
                break;
            }
            case R.id.bottom_navigation_action_more_private: {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // The options fragment is created once and reused. It is added only when not
                // attached, under the back-stack name "options" that onBackPressed pops.
                if (activity.optionsFragment == null) {
                    activity.optionsFragment = new OptionsFragment();
                }
                if (!activity.optionsFragment.isAdded()) {
                    FragmentTransaction optionsTransaction = fragmentManager.beginTransaction();
                    optionsTransaction.replace(R.id.tabs_fragment_container, activity.optionsFragment, "TAG_OPTIONS_FRAGMENT");
                    optionsTransaction.addToBackStack("options");
                    optionsTransaction.commit();
                }
                break;
            }
            case R.id.bottom_navigation_action_newtab_private: {
                activity.openNewTab(null, true);
                break;
            }
            case R.id.bottom_navigation_action_tabs_private: {
                // The preview is saved before the current tab is cleared, so the tab list shows
                // the page being left. When the tab-list fragment is already attached, the
                // selection is rejected.
                activity.saveTabThumbnail();
                activity.notificationPending = false;
                activity.getCurrentTabManager().clearCurrentTab();
                ViewCompat.setTransitionName(activity.activityBinding.rootLayout, "0_image");
                if (activity.tabManagerFragment.isAdded()) {
                    return false;
                }
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(0, R.anim.fade_out, 0, R.anim.fade_out);
                // Added under the back-stack name "tabs", which onBackPressed pops when the tab
                // list is open.
                transaction.replace(R.id.tabs_fragment_container, activity.tabManagerFragment, "TAG_TABS_FRAGMENT");
                transaction.addToBackStack("tabs");
                transaction.commit();
                activity.tabsOpened = true;
                break;
            }
            default:
                return false;
        }
        return true;
    }

    // Moves the current tab view down by the toolbar's full height; in non-full-screen mode
    // setToolbarTranslation resets it to 0 instead.
    public static void syncToolbarTranslation(BrowserMainActivity activity) {
        activity.setToolbarTranslation(activity.activityBinding.toolbarLayout.getRoot().getHeight());
    }

    // Records a visit only in normal mode. Database and state errors are swallowed, so a failed
    // history write never interrupts page loading.
    public static void saveHistory(BrowserMainActivity activity, String title, String url, String favicon) {
        try {
            if (!activity.incognito) {
                activity.historyRepository.addHistoryEntry(title, url, favicon);
            }
        } catch (IllegalStateException | NullPointerException | SQLiteException ignored) {
        }
    }

    // Opens the ad-block dialog for the current site, with the domain derived as in
    // toggleAdBlockForSite. With no current tab, replaceFirst runs on null, the catch swallows the
    // exception, and an empty domain is passed on.
    public static void refreshAdBlockState(BrowserMainActivity activity) {
        String url = "";
        try {
            BrowserTab tab = activity.getCurrentTabManager().getCurrentTab();
            activity.currentTab = tab;
            url = (tab != null ? tab.getUrl() : null).replaceFirst("http://", "").replaceFirst("https://", "")
                    .replaceFirst("www.", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String host = BrowserUtils.extractHost(url);
        activity.adBlockController.setDomain(host);
        activity.adBlockController.showDialog(activity.mainActivity, new CookiePolicyCallback(activity, 4));
    }

    // Copies the app state's status into the consent setting each time the session updates.
    public static void onSessionUpdated(BrowserMainActivity activity, FormError error) {
        if (error != null) {
            String.format("%s: %s", Integer.valueOf(error.getErrorCode()), error.getMessage());
        }
        activity.appState.getStatus();
        activity.settings.setConsentStatus(activity.appState.getStatus());
    }

    // Cancels the shake animation and clears it from the download icon.
    public static void stopShakeAnimation(BrowserMainActivity activity, Animation animation) {
        animation.cancel();
        ((ImageView) activity.activityBinding.content.downloadIcon).clearAnimation();
    }

    // Handles the normal bottom navigation, and only the home item returns true. The downloads
    // item hides its badge and opens the downloads screen with request code 31. Clear opens the
    // confirmation dialog. More hides the slider and opens the shared options fragment.
    public static boolean handlePrimaryBottomNav(BrowserMainActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bottom_file_manger_action_tabs:
                activity.downloadBadge.setVisibility(View.GONE);
                activity.openDownloads();
                break;
            case R.id.bottom_navigation_action_clear:
                activity.showClearDataDialog();
                break;
            case R.id.bottom_navigation_action_home:
                activity.showHomePage();
                return true;
            case R.id.bottom_navigation_action_more: {
                activity.activityBinding.bottomSlider.setVisibility(View.GONE);
                activity.activityBinding.feedbackTab.setVisibility(View.GONE);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (activity.optionsFragment == null) {
                    activity.optionsFragment = new OptionsFragment();
                }
                if (!activity.optionsFragment.isAdded()) {
                    FragmentTransaction optionsTransaction = fragmentManager.beginTransaction();
                    optionsTransaction.replace(R.id.tabs_fragment_container, activity.optionsFragment, "TAG_OPTIONS_FRAGMENT");
                    optionsTransaction.addToBackStack("options");
                    optionsTransaction.commit();
                }
                activity.bottomNav.setSelected(false);
                break;
            }
            // The tabs item hides the feedback UI and switches the stored tab mode to 0 before
            // attaching the tab list. It skips the attach when the list is already shown.
            case R.id.bottom_navigation_action_tabs: {
                activity.feedbackContainer.setVisibility(View.GONE);
                activity.activityBinding.bottomSlider.setVisibility(View.GONE);
                activity.activityBinding.feedbackTab.setVisibility(View.GONE);
                // Store a snapshot of the current page before the tab list opens
                activity.saveTabThumbnail();
                activity.notificationPending = false;
                activity.getCurrentTabManager().clearCurrentTab();
                ViewCompat.setTransitionName(activity.activityBinding.rootLayout, "0_image");
                if (activity.tabManagerFragment.isAdded()) {
                    break;
                }
                activity.settings.setTabLayoutPosition(0);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.addSharedElement(activity.activityBinding.rootLayout, "0_image");
                transaction.replace(R.id.tabs_fragment_container, activity.tabManagerFragment, "TAG_TABS_FRAGMENT");
                transaction.addToBackStack("tabs");
                transaction.commit();
                activity.tabsOpened = true;
                break;
            }
            default:
                break;
        }
        return false;
    }

    // Clears the pending-notification state and opens the search panel if one exists.
    public static void resetFindState(BrowserMainActivity activity) {
        activity.notificationPending = false;
        SearchSuggestionPanel panel = activity.suggestionPanel;
        if (panel != null) {
            panel.showSearchBar();
        }
    }

    // Opens the rating flow and dismisses the dialog, then shows or hides the quick-action rate
    // button from the stored rated flag.
    public static void dismissDialogAndRefresh(BrowserMainActivity activity, Dialog dialog) {
        BrowserUtils.openRateUs(activity);
        dialog.dismiss();
        if (activity.settings.isRatingStatus()) {
            ((RelativeLayout) activity.activityBinding.quickActions.rateUsLayout).setVisibility(View.GONE);
        } else {
            ((RelativeLayout) activity.activityBinding.quickActions.rateUsLayout).setVisibility(View.VISIBLE);
        }
    }

    // Splits the install referrer on '&' and stores each UTM value, with "" for missing ones. For
    // "utm_source=a&utm_medium=organic", source is "a", medium is "organic", the others are "",
    // and the event is organic_install. Any other medium, including a missing one, logs
    // non_organic_install. Null and empty referrers are ignored.
    static void handleInstallReferrer(BrowserMainActivity activity, String referrerUrl) {
        if (referrerUrl != null && !referrerUrl.equals("")) {
            String[] referrerArray = referrerUrl.split("&");
            String utmSource = getUtmParam("utm_source", referrerArray);
            String utmContent = getUtmParam("utm_content", referrerArray);
            String utmTerm = getUtmParam("utm_term", referrerArray);
            String utmMedium = getUtmParam("utm_medium", referrerArray);
            String utmCampaign = getUtmParam("utm_campaign", referrerArray);
            activity.settings.setInstallUtmSource(utmSource);
            activity.settings.setInstallUtmContent(utmContent);
            activity.settings.setInstallUtmTerm(utmTerm);
            activity.settings.setInstallUtmMedium(utmMedium);
            activity.settings.setInstallUtmCampaign(utmCampaign);
            if (utmMedium.equalsIgnoreCase("organic")) {
                AnalyticsHelper.logItemEvent("organic_install", "InstallReferrer");
            } else {
                AnalyticsHelper.logItemEvent("non_organic_install", "InstallReferrer");
            }
        }
    }

    // Applies the cookie policy. With a current WebView, third-party cookies, regular cookies and
    // form-data saving all follow enabled, and JavaScript is switched on either way. Without a
    // WebView only the process-wide accept-cookie setting changes. Normal mode passes true and
    // incognito passes false.
    private void setCookiesEnabled(boolean enabled) {
        WebView currentWebView = getCurrentTabManager().getCurrentWebView();
        if (currentWebView != null) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(currentWebView, enabled);
            CookieManager.getInstance().setAcceptCookie(enabled);
            WebSettings webSettings = currentWebView.getSettings();
            webSettings.setSaveFormData(enabled);
            webSettings.setJavaScriptEnabled(true);
        } else {
            CookieManager.getInstance().setAcceptCookie(enabled);
        }
    }

    // One button, two actions. Below 100 percent it stops loading. A finished page is reloaded and
    // the ad-block controller is told a reload is pending. With no tab nothing happens.
    private void reloadOrRefresh() {
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        if (tab != null) {
            if (tab.getProgress() < 100) {
                tab.stopLoading();
            } else {
                tab.reload();
                AdBlockDialogController.skipAnimation = true;
                adBlockController.slideIn();
            }
        }
    }

    // Returns to normal mode at tab index 0 and restores normal toolbar styling. If the normal set
    // has no tabs, the activity is wiped and finished through clearAndFinish.
    public final void resetToolbar() {
        setBrowserMode(0, false);
        applyStatusBarStyle();
        showNormalToolbar();
        activityBinding.toolbarLayout.getRoot().setBackground(ResourcesCompat.getDrawable(getResources(),
                R.drawable.custom_toolbar_bg_normal, null));
        ((Toolbar) activityBinding.toolbarLayout.toolbar).setBackground(ResourcesCompat.getDrawable(getResources(),
                R.drawable.search_back_rect, null));
        ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView)
                .setTextColor(getResources().getColor(R.color.main_text_color));
        if (getCurrentTabManager().size() == 0) {
            clearAndFinish();
        }
    }

    // Detaches the current tab view and paints the content frame with the primary colour, so no
    // stale page shows behind it.
    public final void restoreCurrentView() {
        ((FrameLayout) activityBinding.content.frame).setBackgroundColor(primaryColor);
        removeFromParent(currentTabView);
        currentTabView = null;
    }

    // Opens a chooser for a WebView file input with request code 1. Any pending earlier callback
    // is answered with null first so it is not left waiting. The file picker (any type, openable)
    // is the main entry, with camera, sound recorder and video capture offered as extra entries.
    public final void openFileChooser(ValueCallback pathCallback) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = pathCallback;

        Intent intentCamera = null;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When a camera activity exists, the capture gets an output file so the full photo is
        // written there, and its "file:" path is kept in cameraPhotoPath. If creating the file
        // fails, the extra entries are left out. A device with no camera activity still gets the
        // bare capture intent.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = BrowserUtils.createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.bharat.browser.provider", photoFile));
                intentCamera = takePictureIntent;
            }
        } else {
            intentCamera = takePictureIntent;
        }

        Intent intentAudio = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        Intent intentVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        Intent intentFile = new Intent(Intent.ACTION_GET_CONTENT);
        intentFile.addCategory(Intent.CATEGORY_OPENABLE);
        intentFile.setType("*/*");

        Intent[] intentArray;
        // The array is empty only when a camera activity exists but the image file could not be
        // created.
        if (intentCamera != null) {
            intentArray = new Intent[]{intentCamera, intentAudio, intentVideo};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intentFile);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        startActivityForResult(chooserIntent, 1);
    }

    // Paints the toolbar root and container and persists the colour as a decimal string;
    // Color.WHITE, for example, is saved as "-1". setupToolbar and onCreate parse it back. Nothing
    // happens while the toolbar layout is not bound.
    public final void setToolbarColor(int color) {
        if (activityBinding.toolbarLayout == null)
            return;
        if (Integer.valueOf(color) == null)
            return;
        activityBinding.toolbarLayout.getRoot().setBackgroundColor(color);
        ((RelativeLayout) activityBinding.toolbarLayout.container).setBackgroundColor(color);
        settings.setActionBarColor(String.valueOf(color));
    }

    // Only the "fullscreen" event is handled. It decides whether tab views shift with the toolbar,
    // and other event names are ignored.
    @Override
    public final void onPageEvent(String name, boolean enabled) {
        if ("fullscreen".equals(name)) {
            fullscreen = enabled;
        }
    }

    // Forces a white status bar with dark icons. This is used when the skin mode hides the home
    // options layout.
    public final void applyLightStatusBar() {
        getWindow();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
    }

    // Runs a search or URL entry in the current tab of the current mode. Empty input returns at
    // once, and without a current tab nothing loads. For engine 0 the URL is picked by country:
    // the India URL when the country is India, otherwise the global one. Each falls back when the
    // configured value is an empty string, and this overrides the searchUrl that onResume stored.
    // Other engines keep onResume's choice.
    public final void performSearch(String searchTerms) {
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        if (searchTerms.isEmpty()) {
            return;
        }
        if (settings.getSearch() == 0) {
            if (settings.getRemoteConfigCountry().equalsIgnoreCase("India")) {
                String indiaSearchUrl = settings.getSearchEngineUrl();
                searchUrl = indiaSearchUrl;
                if (indiaSearchUrl != null && indiaSearchUrl.isEmpty()) {
                    searchUrl = settings.getGlobalEngineUrl();
                }
            } else {
                searchUrl = settings.getGlobalEngineUrl();
            }
            // An empty configured URL falls back to a fixed search URL. A null one stays null.
            String configuredUrl = searchUrl;
            if (configuredUrl != null && configuredUrl.isEmpty()) {
                searchUrl = "https://www.google.com/search?q=";
            }
        }
        // Format the query into a valid search URL
        String searchFormat = new StringBuilder().append(searchUrl).append("%s").toString();
        // The trimmed query goes through smartUrlFilter together with the search format, so the
        // text loads either as a URL or as a search.
        String query = searchTerms.trim();
        if (tab != null) {
            // Loading stops and the home page hides before the new load starts. A "Search"
            // analytics event is posted to the main thread.
            tab.stopLoading();
            setBottomBarVisibility(View.INVISIBLE);
            new Handler(Looper.getMainLooper()).post(new AnalyticsEventTask("Search", "Browser", 0));
            if (incognito) {
                applyStatusBarStyle();
                incognitoTabsController.loadUrlInCurrentTab(UrlUtils.normalizeUrl(this, query, true, searchFormat));
            } else {
                normalTabsController.loadUrlInCurrentTab(UrlUtils.normalizeUrl(this, query, true, searchFormat));
            }
        }
    }

    // Wipes per-exit data and closes the activity. In normal mode cache, history, cookies and web
    // storage are each cleared according to their exit setting, and incognito always clears web
    // storage. Both tab sets and their saved indices are reset. The tabs counted before the reset
    // are then removed one by one from index 0 of the tab-manager view, since each removal shifts
    // the rest down.
    public final void clearAndFinish() {
        ((FrameLayout) activityBinding.content.frame).setBackgroundColor(primaryColor);
        removeFromParent(currentTabView);
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        if (settings.isCache() && tab != null && !incognito) {
            WebView currentWebView = tab.getWebView();
            int utilsFlag = BrowserUtils.DEFAULT_STATE;
            if (currentWebView != null) {
                currentWebView.clearCache(true);
            }
        }
        if (settings.isClearHistoryExit() && !incognito) {
            BrowserUtils.clearWebData(this, historyRepository);
        }
        if (settings.isClearCookiesExit() && !incognito) {
            BrowserUtils.clearCookies();
        }
        if (settings.isClearWebStorageExit() && !incognito) {
            BrowserUtils.clearWebStorage();
        } else if (incognito) {
            BrowserUtils.clearWebStorage();
        }
        suggestionPanel.detachSearchInput();
        int count = getCurrentTabManager().size();
        normalTabManager.reset();
        incognitoTabManager.reset();
        settings.setNormalTabClick(0);
        settings.setSecretTabClick(0);
        currentTabView = null;
        for (int index = 0; index < count; index++) {
            currentTabManager.updateTabCounts(0);
        }
        finish();
    }

    // Saves the current preview, opens a blank tab in the current mode, and runs the text through
    // performSearch as typed input, not voice.
    public final void openUrlInNewTab(String url) {
        saveTabThumbnail();
        if (incognito) {
            incognitoTabsController.addTab("", true);
        } else {
            normalTabsController.addTab("", true);
        }
        settings.setVoiceSearchEnabled(false);
        performSearch(url);
    }

    // Closes a tab only when the current tab has no back history; otherwise nothing happens. The
    // index used is the last position of the normal tab set.
    public final void closeCurrentTab() {
        int index = normalTabManager.size() - 1;
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        if (tab == null || !tab.canGoBack()) {
            if (incognito) {
                applyStatusBarStyle();
                incognitoTabsController.switchToTab(index);
            } else {
                normalTabsController.switchToTab(index);
            }
        }
    }

    // Shows or hides the floating video-download button. On the four listed hosts it is always
    // hidden; on others the stored tweet id is cleared. When enabled, the button appears only if
    // videos were found. It then shakes, and after 3 seconds MultiTaskRunnable mode 1 receives the
    // animation. isClick simulates a tap on the button.
    public final void updateVideoDownloadButton(boolean enabled, boolean isClick) {
        try {
            BrowserTab tab = this.currentTab;
            if (tab != null) {
                if (!tab.getUrl().contains("twitter.com") && !this.currentTab.getUrl().contains("tiktok.com")
                        && !this.currentTab.getUrl().contains("instagram.com") && !this.currentTab.getUrl().contains("facebook.com")) {
                    VideoDownloaderItem.setTweetId("");
                } else {
                    enabled = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (enabled) {
            if (VideoDownloaderItem.getVideoList().size() > 0) {
                ((ImageView) activityBinding.content.downloadIcon).setVisibility(View.VISIBLE);
                ((RelativeLayout) activityBinding.content.downloadButton).setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
                ((ImageView) activityBinding.content.downloadIcon).startAnimation(animation);
                try {
                    new Handler(Looper.getMainLooper()).postDelayed(new MultiTaskRunnable(1, this, animation), 3000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ((ImageView) activityBinding.content.downloadIcon).setVisibility(View.GONE);
            ((RelativeLayout) activityBinding.content.downloadButton).setVisibility(View.GONE);
        }
        if (isClick) {
            ((RelativeLayout) activityBinding.content.downloadButton).callOnClick();
        }
    }

    // Chooses among the action, stop and refresh buttons. The blank page shows only the action
    // button. While the search field has focus nothing changes. Loading shows stop; a finished
    // page shows the action button when the home button is enabled, and refresh otherwise.
    public final void updateSearchIcon(boolean stillLoading) {
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        String currentUrl = tab == null ? null : tab.getUrl();
        if (currentUrl != null && currentUrl.contains("data:text/html,<html><body></body></html>")) {
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).stopButton).setVisibility(View.GONE);
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).refreshButton).setVisibility(View.GONE);
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).actionButton).setVisibility(View.VISIBLE);
            return;
        }
        if (!((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).hasFocus()) {
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).actionButton).setVisibility(View.GONE);
            if (stillLoading) {
                ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).stopButton).setVisibility(View.VISIBLE);
                ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).refreshButton).setVisibility(View.GONE);
            } else {
                if (settings.isHomeButtonEnabled()) {
                    ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).actionButton).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).refreshButton).setVisibility(View.VISIBLE);
                }
                ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).stopButton).setVisibility(View.GONE);
            }
        }
    }

    // Status-bar styling shared by most mode changes. "Night yes" gives plain flags on a black
    // bar, and an undefined night mode changes nothing. Outside night mode, incognito uses the
    // incognito colour, while normal mode clears window flag 1024 and uses dark icons on white.
    public final void applyStatusBarStyle() {
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode != Configuration.UI_MODE_NIGHT_NO) {
            if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
            }
        } else if (incognito) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_main_incognito_color));
        } else {
            getWindow().clearFlags(1024);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    // Returns the tab set of the current mode. In incognito mode every call also restyles the
    // status bar, so each incognito lookup refreshes the bar.
    public final LaunchActivity getCurrentTabManager() {
        if (incognito) {
            applyStatusBarStyle();
            return incognitoTabManager;
        }
        return normalTabManager;
    }

    // Brings back a toolbar that has slid fully off screen. A height of 0 means no layout yet, so
    // the toolbar is measured instead. Only a translation below -(h - 0.01) starts a 300 ms
    // SlideAnimation on the content frame and shows the mode's bottom navigation. For h = 150 the
    // threshold is -149.99, so -150 triggers it and -100 does not.
    public final void hideToolbarAnimated() {
        if (animating) return;
        animating = true;
        ToolbarLayoutBinding binding = activityBinding.toolbarLayout;
        if (binding == null) { animating = false; return; }
        int h = binding.getRoot().getHeight();
        if (h == 0) {
            activityBinding.toolbarLayout.getRoot().measure(0, 0);
            h = activityBinding.toolbarLayout.getRoot().getMeasuredHeight();
        }
        BrowserTab current = getCurrentTabManager().getCurrentTab();
        if (current != null) {
            current.setToolbarHidden(false);
        }
        if (activityBinding.toolbarLayout.getRoot().getTranslationY() < -(h - 0.01F)) {
            Animation slideAnimation = new SlideAnimation(this, h);
            slideAnimation.setDuration(300L);
            slideAnimation.setInterpolator(new ToolbarInterpolator());
            ((FrameLayout) activityBinding.content.frame).startAnimation(slideAnimation);
            if (incognito) {
                ((BottomNavigationView) activityBinding.privateBottomBar.navigationView).setVisibility(View.VISIBLE);
            } else if (isHomePageShown()) {
                activityBinding.bottomBar.navigationView.setVisibility(View.VISIBLE);
            } else {
                activityBinding.bottomBar.navigationView.setVisibility(View.VISIBLE);
            }
        }
        animating = false;
    }

    // Applies the hidden-slider setting to the bottom slider and feedback tab. INVISIBLE keeps
    // their layout space.
    public final void updateNavigationVisibility() {
        if (settings.isBottomSliderHidden()) {
            activityBinding.bottomSlider.setVisibility(View.INVISIBLE);
            activityBinding.feedbackTab.setVisibility(View.INVISIBLE);
        } else {
            activityBinding.bottomSlider.setVisibility(View.VISIBLE);
            activityBinding.feedbackTab.setVisibility(View.VISIBLE);
        }
    }

    // Warning dialog. The positive button runs confirm and the negative one only closes the
    // dialog. The rounded background and dialog width are applied only when the dialog has a
    // window.
    public final void showWarningDialog(DialogInterface.OnClickListener confirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.title_warning);
        builder.setMessage(R.string.message_blocked_local);
        Dialog alertDialog = builder.setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.action_open, confirm).show();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded);
            MenuDialogs.setDialogWidth(this, alertDialog);
        }
    }

    // Dispatches an incoming intent, and the current mode's controller sees it first. A
    // "changeCountry" extra equal to 36 resets language preferences, turns news off for the
    // "Bangladesh" region and on for any region other than "russia", and stops there. A data URL
    // hides the home page. Shared text with a link loads in a new tab, and web-search or
    // "OpenNewTab" intents open a new tab with their text. Push extras are handled between these
    // steps.
    final void handleIntent(Intent intent) {
        if (incognito) {
            incognitoTabsController.handleLaunchIntent(intent);
        } else {
            normalTabsController.handleLaunchIntent(intent);
        }
        if (intent != null) {
            BaseBundle extras = intent.getExtras();
            if (extras != null && extras.getInt("changeCountry") == 36) {
                SourceSeeder.getInstance(getApplicationContext());
                settings.setNewLanguageName("");
                if (settings.getRegion().equals("Bangladesh")) {
                    settings.setNewsOtionStatus(false);
                } else {
                    SettingsStore preferences = settings;
                    preferences.setNewsOtionStatus(!preferences.getRegion().equals("russia"));
                }
                return;
            }
            if (!TextUtils.isEmpty(intent.getDataString()) && isHomePageShown()) {
                setBottomBarVisibility(View.INVISIBLE);
            }
        }
        if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND)
                && intent.hasExtra(Intent.EXTRA_TEXT)) {
            String url = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (url != null && (url.contains("http") || url.contains("https"))) {
                loadUrl(!url.startsWith("http") ? url.substring(url.indexOf("http")) : url, true, true);
            }
            return;
        }
        // A null intent counts as having no action here.
        if (Intent.ACTION_WEB_SEARCH.equals(intent != null ? intent.getAction() : null)
                && intent.getExtras() != null) {
            openUrlInNewTab(intent.getExtras().getString("query", null));
        }
        handlePushIntent(intent);
        if (intent != null && intent.getBooleanExtra("OpenNewTab", false)) {
            openUrlInNewTab(intent.getStringExtra("SearchKey"));
        }
    }

    // Handles the extras a push notification puts on an intent. It needs push_Id, click_to_action
    // and launchURL; otherwise it only clears the flag. With webStatus true (the default), "app"
    // opens WebAppManager, "campaign" opens nothing and other actions open WebViewActivity. With
    // webStatus false, non-app actions go to the current mode's controller and the home page
    // hides. Afterwards matching notifications are marked read, a click event is logged, and an
    // openReport of "true" reports the open.
    final void handlePushIntent(Intent intent) {
        notificationDatabase = NotificationRepository.getInstance(getApplicationContext());
        if (intent != null && intent.getExtras() != null && intent.hasExtra("push_Id")
                && intent.hasExtra("click_to_action") && intent.hasExtra("launchURL")) {
            pushNotificationFlag = Boolean.TRUE;
            notificationPending = true;
            Integer pushId = intent.getIntExtra("push_Id", 0);
            clickToAction = intent.getStringExtra("click_to_action");
            showAdOnStart = intent.getStringExtra("show_interstitial_ad_start");
            showAdOnClose = intent.getStringExtra("show_interstitial_ad_close");
            // The ad flags become 1 or 0 for the web-app screen and booleans for the web-view
            // screen.
            int adStart = "true".equalsIgnoreCase(showAdOnStart) ? 1 : 0;
            int adClose = "true".equalsIgnoreCase(showAdOnClose) ? 1 : 0;
            String openReport = intent.getStringExtra("openReport");
            String launchUrl = intent.getStringExtra("launchURL");
            boolean webStatus = intent.getBooleanExtra("webStatus", true);
            String appName = intent.getStringExtra("title");
            if (webStatus) {
                if ("app".equalsIgnoreCase(clickToAction)) {
                    openWebApp(launchUrl, appName, adStart, adClose, 0, 0, 0);
                } else if (!"campaign".equalsIgnoreCase(clickToAction)) {
                    openWebView(launchUrl, appName, true, "true".equalsIgnoreCase(showAdOnStart),
                            "true".equalsIgnoreCase(showAdOnClose), 1, 0, 0, 1, true, null);
                }
            } else {
                if (incognito) {
                    if ("app".equalsIgnoreCase(clickToAction)) {
                        openWebApp(launchUrl, appName, adStart, adClose, 0, 0, 0);
                    } else if (!"campaign".equalsIgnoreCase(clickToAction)) {
                        incognitoTabsController.handleNewIntent(intent);
                    }
                } else if ("app".equalsIgnoreCase(clickToAction)) {
                    openWebApp(launchUrl, appName, adStart, adClose, 0, 0, 0);
                } else if (!"campaign".equalsIgnoreCase(clickToAction)) {
                    normalTabsController.handleNewIntent(intent);
                }
                setBottomBarVisibility(View.INVISIBLE);
            }
            List notifications = NotificationRepository.getNotifications();
            Objects.toString(notifications);
            // Only stored notifications with a non-zero id equal to push_Id are marked read, so a
            // default id of 0 never matches.
            for (NotificationBean notificationBean : (List<NotificationBean>) notifications) {
                if (notificationBean != null && notificationBean.getPushId().intValue() != 0
                        && notificationBean.getPushId().equals(pushId)) {
                    notificationBean.setRead(true);
                    notificationDatabase.updateNotification(notificationBean);
                }
            }
            NotificationRepository database = NotificationRepository.getInstance(getApplicationContext());
            AnalyticsHelper.initialize(this);
            new Handler(Looper.getMainLooper()).post(new AnalyticsEventTask("Notification_Clicks", "Browser", 0));
            if ("true".equalsIgnoreCase(openReport)) {
                NotificationRepository.requestNotifications(pushId);
            }
        } else {
            pushNotificationFlag = Boolean.FALSE;
        }
    }

    // Starts a download with no extension, using the current tab's URL as the referrer through the
    // stored instance. The returned id comes from DownloadUtils.
    public final long startDownload(String url, String fileName) {
        return DownloadUtils.startDownload(this, settings, url, "", null, null, null, fileName,
                getInstance().getCurrentTabManager().getCurrentTab().getUrl());
    }

    // Same rule as darkTheme, but evaluated on each call so it follows later mode changes.
    public final boolean isDarkToolbar() {
        return settings.getTheme() != 0 || incognito;
    }

    /**
     * A video whose sound comes as a separate stream (Facebook's CDN): the task is added for the
     * video and given the audio URL, which routes it to the merge of the two streams.
     */
    public final long downloadVideoWithAudio(String title, String url, String audioUrl) {
        long id = startDownload(url, title);
        DownloadTaskManager manager = DownloadTaskManager.getInstance(this);
        DownloadInfo task = manager.queryTask((int) id);
        if (task != null) {
            task.audioUrl = audioUrl;
            manager.updateTask(task);
        }
        return id;
    }

    public final long startDownloadWithExtension(String url, String fileName, String extension) {
        return DownloadUtils.startDownload(this, settings, url, extension, null, null, null, fileName,
                getInstance().getCurrentTabManager().getCurrentTab().getUrl());
    }

    // Starts free-form speech recognition in the default locale with request code 37.
    // onActivityResult puts the first result into the search field and searches. Without a
    // recognizer a toast is shown instead.
    public final void startVoiceSearch() {
        Intent intentVoiceSearch = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intentVoiceSearch.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intentVoiceSearch.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        if (intentVoiceSearch.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intentVoiceSearch, 37);
        } else {
            Toast.makeText(this, getResources().getString(R.string.not_responding), Toast.LENGTH_LONG).show();
        }
    }

    // The home page counts as shown when either the normal or the incognito home view is VISIBLE.
    // INVISIBLE and GONE both count as hidden.
    public final boolean isHomePageShown() {
        return activityBinding.home.getRoot().getVisibility() == View.VISIBLE
                || ((LinearLayout) activityBinding.incognitoHome.container).getVisibility() == View.VISIBLE;
    }

    // Forwards a finished load to the current mode's controller and runs BrowserActionRunnable mode 0 after 2
    // seconds. It then refreshes the video-download button, which is enabled only when videos were
    // found and the page is not on the two excluded hosts.
    public final void onTabLoaded(BrowserTab tab) {
        if (incognito) {
            applyStatusBarStyle();
            incognitoTabsController.notifyTabSelected(tab);
        } else {
            normalTabsController.notifyTabSelected(tab);
        }
        new Handler().postDelayed(new BrowserActionRunnable(this, 0), 2000L);
        updateVideoDownloadButton(VideoDownloaderItem.getVideoList().size() > 0
                && !getCurrentTabManager().getCurrentTab().getUrl().contains("instagram.com")
                && !getCurrentTabManager().getCurrentTab().getUrl().contains("facebook.com"), false);
    }

    // Saves the current preview and opens url in a new tab of the current mode. isPrivate is
    // passed straight to the controller.
    public final synchronized void openUrlInCurrentTab(String url, boolean isPrivate) {
        saveTabThumbnail();
        if (incognito) {
            incognitoTabsController.addTab(url, isPrivate);
            return;
        }
        normalTabsController.addTab(url, isPrivate);
    }

    // Switches to the tab at index in the given mode. Orientation locks to portrait while home
    // shows and is free otherwise. If either set's current tab shows a web page, home and feedback
    // are hidden. The toolbar slides back to 0, the mode and its tab count are stored, and the
    // switch happens under the activity lock. Normal mode gets cookies on and the normal bar
    // unless dim mode is on; incognito gets cookies off.
    public final void setBrowserMode(int index, boolean value) {
        if (!isHomePageShown()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (normalTabManager.getCurrentTab() != null && normalTabManager.getCurrentTab().isShown()) {
            setBottomBarVisibility(View.INVISIBLE);
            updateFeedbackVisibility(View.GONE);
        }
        if (incognitoTabManager.getCurrentTab() != null && incognitoTabManager.getCurrentTab().isShown()) {
            setBottomBarVisibility(View.INVISIBLE);
            updateFeedbackVisibility(View.GONE);
        }
        if (activityBinding.toolbarLayout.getRoot() != null) {
            activityBinding.toolbarLayout.getRoot().setTranslationY(0.0F);
        }
        incognito = value;
        updateTabCount(getCurrentTabManager().size(), incognito);
        boolean newIncognito = incognito;
        synchronized (this) {
            if (newIncognito) {
                incognitoTabsController.selectTab(index);
            } else {
                normalTabsController.selectTab(index);
            }
            incognito = newIncognito;
        }
        if (!newIncognito) {
            if (settings.isDimMode()) {
                showIncognitoToolbar();
            } else {
                showNormalToolbar();
            }
            setCookiesEnabled(true);
        } else {
            showIncognitoToolbar();
            setCookiesEnabled(false);
        }
    }

    // Opens a new tab in the given mode and shows its home page. It sets the mode, styles the
    // toolbar, may show an interstitial, evicts the oldest tab at the cap, saves the current
    // preview and stores the new tab's index. It returns false when the registry has no controller
    // for the mode.
    public final boolean openNewTab(String url, boolean incognitoMode) {
        notificationPending = false;
        incognito = incognitoMode;
        applyStatusBarStyle();
        if (incognito) {
            int utilsFlag = BrowserUtils.DEFAULT_STATE;
            // When OneSignal is initialized, an incognito tag and trigger are recorded.
            if (com.onesignal.OneSignal.isInitialized()) {
                ((UserManager) com.onesignal.OneSignal.getUser()).addTag("opened_incognito", "t");
                com.onesignal.OneSignal.getInAppMessages().addTrigger("on_incognito_browsing", "t");
            }
            activityBinding.toolbarLayout.getRoot().setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.custom_toolbar_bg_incognito, null));
            showIncognitoToolbar();
        } else {
            activityBinding.toolbarLayout.getRoot().setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.custom_toolbar_bg_normal, null));
            updateFeedbackVisibility(View.VISIBLE);
            showNormalToolbar();
        }
        if (incognito) {
            // An interstitial shows whenever the tab count before adding is a multiple of the
            // interval. With interval 3 it appears at counts 0, 3, 6 and so on.
            if (settings.isNewTabAdStatus() && incognitoTabManager.size() % settings.getNewTabAdPosition() == 0) {
                InterstitialAdController.showAd(this);
            }
        } else if (settings.isNewTabAdStatus() && normalTabManager.size() % settings.getNewTabAdPosition() == 0) {
            InterstitialAdController.showAd(this);
        }
        if (!incognito) {
            int tabCount = normalTabManager.size();
            int utilsFlag = BrowserUtils.DEFAULT_STATE;
            // At the cap the oldest tab, index 0, is closed first. onCreate sets maxTabs to 2, 5
            // or 10 by device memory.
            if (tabCount >= AppHelper.maxTabs && TrackerRegistry.getInstance().getSecondaryTracker() != null) {
                TrackerRegistry.getInstance().getSecondaryTracker().switchToTab(0);
            }
        } else {
            int tabCount = incognitoTabManager.size();
            int utilsFlag = BrowserUtils.DEFAULT_STATE;
            if (tabCount >= AppHelper.maxTabs && TrackerRegistry.getInstance().getPrimaryTracker() != null) {
                TrackerRegistry.getInstance().getPrimaryTracker().switchToTab(0);
            }
        }
        if (incognito) {
            activityBinding.quickActions.getRoot().setVisibility(View.GONE);
        } else if (settings.isQuickActionsEnabled()) {
            if (getCurrentTabManager().size() > 1) {
                ((RelativeLayout) activityBinding.quickActions.tabsButton).setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout) activityBinding.quickActions.tabsButton).setVisibility(View.GONE);
            }
            if (settings.isRatingStatus()) {
                ((RelativeLayout) activityBinding.quickActions.rateUsLayout).setVisibility(View.GONE);
            }
        } else {
            activityBinding.quickActions.getRoot().setVisibility(View.GONE);
        }
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        currentTab = tab;
        // If the current tab still shows the blank page, the home page is shown instead.
        if (tab != null && tab.getUrl().contains("data:text/html,<html><body></body></html>")) {
            setBottomBarVisibility(View.VISIBLE);
        }
        saveTabThumbnail();
        updateTabCount(getCurrentTabManager().size(), incognito);
        normalTabManager.size();
        if (!incognito) {
            if (TrackerRegistry.getInstance().getSecondaryTracker() != null) {
                // The saved index is the size before the new tab is added, which equals the new
                // tab's position; with 3 tabs it is 3.
                settings.setNormalTabClick(normalTabManager.size());
                TrackerRegistry.getInstance().getSecondaryTracker().addTab(url, true);
                showHomePage();
                setCookiesEnabled(true);
                if (settings.isDimMode()) {
                    showIncognitoToolbar();
                } else {
                    showNormalToolbar();
                }
                return true;
            }
        } else if (TrackerRegistry.getInstance().getPrimaryTracker() != null) {
            settings.setSecretTabClick(incognitoTabManager.size());
            TrackerRegistry.getInstance().getPrimaryTracker().addTab(url, true);
            showHomePage();
            setCookiesEnabled(false);
            showIncognitoToolbar();
            return true;
        }
        return false;
    }

    // Closes a tab in the set named by the stored tab mode (1 means incognito), not by the
    // incognito field. It stores size - 1 as the remembered index, so an emptied set stores -1.
    public final void closeTab(int index) {
        if (settings.getTabLayoutPosition() == 1) {
            incognitoTabsController.switchToTab(index);
            settings.setSecretTabClick(incognitoTabManager.size() - 1);
        } else {
            normalTabsController.switchToTab(index);
            settings.setNormalTabClick(normalTabManager.size() - 1);
        }
    }

    // Writes count into the tab-count badge of the given mode. A badge view that does not exist
    // yet is skipped.
    public final void updateTabCount(int count, boolean incognitoCount) {
        if (incognitoCount) {
            TextView view = incognitoTabCountView;
            if (view != null) {
                view.setText(String.format("%s", Integer.valueOf(count)));
            }
        } else {
            TextView view = normalTabCountView;
            if (view != null) {
                view.setText(String.format("%s", Integer.valueOf(count)));
            }
        }
    }

    // Records the tab count and grows the savings statistics. Index 0 changes nothing else.
    // Otherwise the total rises by one, and each statistic is stored only if it is larger than the
    // saved value, so the values never go down. For a new total of 100: memory is
    // randomInRange(90, 95)*100/1024, so 92 gives 8; data is randomInRange(45, 50)*100/1000, so 47
    // gives 4; time is randomInRange(2, 6) + 100*10/35, which is that value plus 28.
    public final void recordTabUsage(int index) {
        settings.getTotalTabs();
        if (settings == null) {
            settings = SettingsStore.getInstance(this);
        }
        settings.setLastTabCount(index);
        SettingsStore preferences = settings;
        if (preferences != null && index != 0) {
            int totalTabUsage = preferences.getTotalTabs() + 1;
            settings.setTotalTabs(totalTabUsage);
            int memorySaved = BrowserUtils.randomInRange(90, 95) * totalTabUsage / 1024;
            if (memorySaved > settings.getMemorySaved()) {
                settings.setMemorySaved(memorySaved);
            }
            int dataSaved = BrowserUtils.randomInRange(45, 50) * totalTabUsage / 1000;
            if (dataSaved > settings.getDataSaved()) {
                settings.setDataSaved(dataSaved);
            }
            int timeBase = totalTabUsage * 10 / 35;
            int timeSaved = BrowserUtils.randomInRange(2, 6) + timeBase;
            if (timeSaved > settings.getEstTimeSaved()) {
                settings.setEstTimeSaved(timeSaved);
            }
        }
    }

    // Shows the current URL in the search field unless the user is typing there. The blank page
    // switches to the home layout: the download icon, find bar and toolbar hide, home shows and
    // the stored domain is emptied. Other URLs follow the display mode: 0 shows the domain only, 1
    // the full URL, 2 the tab title or the untitled text. Special URLs give an empty field with
    // stop and refresh hidden. The options menu is then invalidated so its items match the new
    // page.
    public final void updateSearchBar(String value) {
        if (value == null || ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView) == null
                || ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).hasFocus()) {
            return;
        }
        if (value.contains("data:text/html,<html><body></body></html>")) {
            ((ImageView) activityBinding.content.downloadIcon).setVisibility(View.GONE);
            if (getCurrentTabManager().getCurrentTab() != null)
                getCurrentTabManager().getCurrentTab().clearMatches();
            ((LinearLayout) activityBinding.findBar.container).setVisibility(View.GONE);
            activityBinding.toolbarLayout.getRoot().setVisibility(View.GONE);
            setBottomBarVisibility(View.VISIBLE);
            settings.setCurrentDomain("");
            ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setText("");
            return;
        }
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        if (!UrlUtils.isKnownUrl(value)) {
            switch (settings.getUrlContent()) {
                case 0:
                    String domain = BrowserUtils.extractHost(value.replaceFirst("http://", "").replaceFirst("https://", ""));
                    settings.setCurrentDomain(domain);
                    // For an about:blank domain the tab's original URL is shown instead.
                    if (domain.contains("about:blank")) {
                        ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setText(tab.getOriginalUrl());
                    } else {
                        ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setText(domain);
                    }
                    break;
                case 1:
                    ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setText(value);
                    break;
                case 2:
                    if (tab != null && !tab.getTabTitle().isEmpty()) {
                        ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setText(tab.getTabTitle());
                    } else {
                        ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setText(untitledTitle);
                    }
                    break;
            }
        } else {
            if (UrlUtils.isKnownUrl(value)) {
                ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).refreshButton).setVisibility(View.INVISIBLE);
                ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).stopButton).setVisibility(View.INVISIBLE);
                value = "";
            }
            ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setText(value);
            settings.setCurrentDomain(value);
        }
        invalidateOptionsMenu();
    }

    // Closes the given tab in the current mode, using its index in the current tab set.
    public final void closeTabAt(BrowserTab tab) {
        if (incognito) {
            applyStatusBarStyle();
            incognitoTabsController.switchToTab(getCurrentTabManager().indexOf(tab));
        } else {
            normalTabsController.switchToTab(getCurrentTabManager().indexOf(tab));
        }
    }

    // Updates the lock icon and the stop, refresh and action buttons for the current page. No tab
    // or an empty URL hides both lock icons. HTTPS URLs show the secure icon and others the
    // insecure one. Below 100 percent stop shows. At 100 refresh gets its icon, and either the
    // action button (home button enabled) or refresh is shown.
    public final void updateToolbarState(int currentProgress) {
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        if (tab == null || tab.getUrl().isEmpty()) {
            ((DownloadBinding) toolbarBinding.contentBinding).secureIcon.setVisibility(View.GONE);
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).insecureIcon).setVisibility(View.GONE);
            return;
        }
        if (incognito) {
            activityBinding.toolbarLayout.getRoot().setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.custom_toolbar_bg_incognito, null));
        } else {
            activityBinding.toolbarLayout.getRoot().setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.custom_toolbar_bg_normal, null));
        }
        if (URLUtil.isHttpsUrl(tab.getUrl())) {
            ((DownloadBinding) toolbarBinding.contentBinding).secureIcon.setVisibility(View.VISIBLE);
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).insecureIcon).setVisibility(View.GONE);
        } else {
            ((DownloadBinding) toolbarBinding.contentBinding).secureIcon.setVisibility(View.GONE);
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).insecureIcon).setVisibility(View.VISIBLE);
        }
        if (currentProgress < 100) {
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).refreshButton).setVisibility(View.INVISIBLE);
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).stopButton).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).refreshButton).setImageResource(R.drawable.ic_refresh_new);
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).stopButton).setVisibility(View.INVISIBLE);
            if (settings.isHomeButtonEnabled()) {
                ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).actionButton).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).refreshButton).setVisibility(View.VISIBLE);
                ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).actionButton).setVisibility(View.GONE);
            }
        }
    }

    // Serves a WebView request for a new window. A new tab is opened, the last tab of the current
    // set is taken as that tab, and the opener URL is recorded. Its WebView goes back through the
    // message's WebViewTransport, and sendToTarget returns it to the requesting page. A null
    // message does nothing; if the new tab has no WebView, the message is never sent.
    public final synchronized void handleNewWindow(Message resultMsg, String url) {
        if (resultMsg == null) {
            return;
        }
        saveTabThumbnail();
        openUrlInCurrentTab("", true);
        BrowserTab newTab = getCurrentTabManager().getTab(getCurrentTabManager().size() - 1);
        newTab.setOpenerUrl(url);
        BrowserWebView newWebView = newTab.getWebView();
        if (newWebView != null) {
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
            resultMsg.sendToTarget();
        }
    }

    // Shows the home page of the current mode. After a pushed page, it first shows the close
    // interstitial if one was asked for. A non-empty search field with the home interstitial
    // enabled also shows one. The controller then shows home, the search field is emptied and
    // unfocused, the keyboard hides and the home app bar is adjusted.
    public final void showHomePage() {
        initAdBlock();
        if (notificationPending) {
            if ("true".equalsIgnoreCase(showAdOnClose)) {
                InterstitialAdController.initInterstitial(this);
                InterstitialAdController.showAd(this);
            }
            showAdOnClose = null;
        }
        notificationPending = false;
        if (((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).getText().toString().equals("<html><body></body></html>")) {
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).refreshButton).setVisibility(View.INVISIBLE);
            ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).stopButton).setVisibility(View.INVISIBLE);
        }
        if (!((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).getText().toString().isEmpty()
                && settings.isInterstitialAdEnable()) {
            InterstitialAdController.showAd(this);
        }
        if (incognito) {
            applyStatusBarStyle();
            incognitoTabsController.reloadTab();
        } else {
            normalTabsController.reloadTab();
        }
        if (((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView) != null) {
            ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).clearFocus();
            ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).getText().clear();
            ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setText("");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).getWindowToken(), 0);
            }
        }
        hideAppBarIfNeeded();
    }

    // Turns the normal tab-count badge white and uses it for the unread download count. It is
    // hidden when that count is zero.
    public final void updateTabBadge() {
        normalTabCountView.setTextColor(ContextCompat.getColor(this, R.color.white));
        int count = downloadCounter.getUnreadCount();
        if (count > 0) {
            normalTabCountView.setText(String.format("%s", Integer.valueOf(count)));
            normalTabCountView.setVisibility(View.VISIBLE);
        } else {
            normalTabCountView.setVisibility(View.GONE);
        }
    }

    // Classifies the latest navigation. If the total-tab count still equals the value marked by
    // markTabSwitch, it counts as staying on the same tab; otherwise it counts as a switch. The
    // ratio is switched*100/(switched+same), so 3 and 1 give 75, and the increment keeps the
    // divisor at least 1. A pending switch also refreshes the ad-block count once.
    public final void recordTabSwitch() {
        if (markedTabUsage == settings.getTotalTabs()) {
            settings.setSameTabCount(++sameTabCount);
        } else {
            settings.setSwitchedTabCount(++switchedTabCount);
        }
        settings.setSwitchRatio(switchedTabCount * 100 / (switchedTabCount + sameTabCount));
        if (switchPending) {
            adBlockController.startCountAnimation();
            switchPending = false;
        }
    }

    // Shows a custom view and keeps the orientation requested right now, which hideCustomView
    // later restores.
    public final synchronized void showCustomViewDefault(View view, WebChromeClient.CustomViewCallback callback) {
        showCustomView(view, originalOrientation = getRequestedOrientation(), callback);
    }

    // Marks that a tab switch happened and saves the total-tab count for recordTabSwitch.
    public final void markTabSwitch() {
        switchPending = true;
        markedTabUsage = settings.getTotalTabs();
    }

    // Places a WebView custom view over the whole window. A null view, or a second view while one
    // is shown, is refused and its callback is told the view is hidden, so the page leaves its
    // full-screen state. Otherwise the view fills a black container on the decor view, and a
    // VideoView gets completion and error listeners. The status bar hides, the tab turns invisible
    // and the screen goes landscape.
    public final synchronized void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        if (view == null || customView != null) {
            if (callback != null) {
                try {
                    callback.onCustomViewHidden();
                } catch (Exception e) {
                }
            }
            return;
        }
        try {
            view.setKeepScreenOn(true);
        } catch (SecurityException ignored) {
        }
        originalOrientation = getRequestedOrientation();
        customViewCallback = callback;
        customView = view;
        FrameLayout contentView = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FrameLayout(this);
        fullscreenContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
        if (view instanceof FrameLayout) {
            FrameLayout frame = (FrameLayout) view;
            if (frame.getFocusedChild() instanceof VideoView) {
                videoView = (VideoView) frame.getFocusedChild();
                videoView.setOnErrorListener(new MediaCompletionListener(this));
                videoView.setOnCompletionListener(new MediaCompletionListener(this));
            }
        } else if (view instanceof VideoView) {
            videoView = (VideoView) view;
            videoView.setOnErrorListener(new MediaCompletionListener(this));
            videoView.setOnCompletionListener(new MediaCompletionListener(this));
        }
        contentView.addView(fullscreenContainer, FULLSCREEN_PARAMS);
        fullscreenContainer.addView(customView, FULLSCREEN_PARAMS);
        contentView.requestLayout();
        applySystemBars(true, true);
        if (tab != null) {
            tab.setVisibility(View.INVISIBLE);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    // Reports navigation for the home content. The WebView history entry before the current one is
    // read, and MultiTaskRunnable2 gets it with nextUrl and currentUrl on the application
    // executor. Special next URLs are skipped, as are tabs without a WebView.
    public final void loadBackUrl(String currentUrl, String nextUrl) {
        if (UrlUtils.isKnownUrl(nextUrl)) {
            return;
        }
        WebView currentWebView = getCurrentTabManager().getCurrentWebView();
        if (currentWebView != null) {
            WebBackForwardList history = currentWebView.copyBackForwardList();
            String previousUrl = null;
            if (history.getCurrentIndex() > 0) {
                WebHistoryItem previousItem = history.getItemAtIndex(history.getCurrentIndex() - 1);
                previousUrl = previousItem.getUrl();
            }
            BrowserApplication.getExecutor().execute(new MultiTaskRunnable2(this, previousUrl, nextUrl, currentUrl, 0));
            tabListAdapter.notifyDataSetChanged();
        }
    }

    // Handles a progress report for the current tab. A 100 report for a blank URL is dropped. At
    // 100 the bar is filled and hidden, and a pending switch refreshes the ad-block count. The
    // blank page and the home page stop there. Ad-block state is recomputed only at 10 and at 100,
    // so the domain lookup is not repeated on every step. Buttons, bar and lock icon are updated
    // last.
    public final void updateProgress(int progress) {
        String url = null;
        BrowserTab current = getCurrentTabManager().getCurrentTab();
        if (current != null) {
            url = current.getUrl();
        }
        if (url != null && url.trim().isEmpty() && progress == 100) {
            return;
        }
        if (progress == 100) {
            ((AnimatedProgressBar) activityBinding.toolbarLayout.progressBar).setProgress(progress);
            ((AnimatedProgressBar) activityBinding.toolbarLayout.progressBar).setVisibility(View.INVISIBLE);
            if (switchPending) {
                adBlockController.startCountAnimation();
                switchPending = false;
            }
        }
        if (url != null && url.equals("data:text/html,<html><body></body></html>") || isHomePageShown()) {
            return;
        }
        if ((progress == 10 || progress == 100) && url != null) {
            boolean isEnabledAdblock = isAdBlockEnabled(BrowserUtils.extractHost(url.replaceFirst("http://", "")
                    .replaceFirst("https://", "").replaceFirst("www.", "")));
            adBlockController.setDomainState(isEnabledAdblock);
        }
        updateSearchIcon(progress < 100);
        ((AnimatedProgressBar) activityBinding.toolbarLayout.progressBar).setProgress(progress);
        if (progress < 100) {
            ((AnimatedProgressBar) activityBinding.toolbarLayout.progressBar).setVisibility(View.VISIBLE);
        }
        updateToolbarState(progress);
    }

    // Applies a page-title change. The message must be a UrlTitlePair or the cast throws. The
    // history entry's title is updated, and a bookmark with the same URL gets the new title too.
    public final void handleDatabaseUpdate(Object message) {
        UrlTitlePair pair = (UrlTitlePair) message;
        historyRepository.addHistoryEntry(null, pair.getUrl(), pair.getTitle());
        if (bookmarkRepository.isBookmarked(pair.getUrl())) {
            BookMarkBean bookmark = bookmarkRepository.getBookmark(pair.getUrl());
            bookmark.setTitle(pair.getTitle());
            bookmarkRepository.updateBookmark(bookmark);
        }
    }

    // Child-screen launchers pass the current mode as "IsIncognito" and use the same enter and
    // exit transition.
    public final void openClearAdBlock() {
        Intent intent = new Intent().setClassName(this, "com.lorbevel.browser.ui.adBlockController.AdBlockerClearAc");
        Bundle extras = new Bundle();
        extras.putBoolean("IsIncognito", incognito);
        intent.putExtras(extras);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
    }

    // Opens downloads with request code 31, on the in-progress list when any download is active. A
    // RESULT_OK return shows the home page.
    public final void openDownloads() {
        Intent intent = new Intent().setClassName(this, "com.lorbevel.browser.ui.Download.DownloadManagerActivity");
        Bundle extras = new Bundle();
        extras.putBoolean("IsIncognito", incognito);
        if (downloadCounter.getActiveCount() > 0) {
            intent.putExtra("open_downloading", true);
        } else {
            intent.putExtra("open_downloading", false);
        }
        intent.putExtras(extras);
        startActivityForResult(intent, 31);
        overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
    }

    public final void openClearData() {
        Intent intent = new Intent().setClassName(this, "com.lorbevel.browser.ui.Settings.ClearDataActivity");
        Bundle extras = new Bundle();
        extras.putBoolean("IsIncognito", incognito);
        intent.putExtras(extras);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
    }

    // Routes child-screen results by request code: 0 feedback, 29999 default-browser check, 37
    // voice search, 31 downloads, 33 sites, 35 notifications, 40 and 38 home settings, 1 file
    // chooser. Every result first reaches the super call at the start, and several branches
    // return early.
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                feedbackContainer.setVisibility(View.GONE);
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.feedback_popup);
                ((Button) dialog.findViewById(R.id.feedback_ok)).setOnClickListener(new DismissDialogListener(dialog, 2));
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(-1, -2);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                }
                settings.enableCustomerRessmStatus();
            }
            // A cancelled feedback screen hides the container once the day's show count has
            // reached its maximum.
            if (resultCode == RESULT_CANCELED && settings.getSmTimesPerDay() == settings.getRemoteSmTimesPerDay()) {
                feedbackContainer.setVisibility(View.GONE);
            }
        }
        if (requestCode == 29999 && BrowserUtils.isDefaultBrowser(this)) {
            Toast.makeText(this, getResources().getString(R.string.set_default_browser_success_message), Toast.LENGTH_LONG).show();
        }
        if (requestCode == 37 && resultCode == RESULT_OK && intent != null) {
            // The first recognition result becomes the query and is flagged as voice input before
            // the search runs.
            String query = (String) intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
            ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).setText(query);
            settings.setVoiceSearchEnabled(true);
            performSearch(((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).getText().toString());
        }
        if (requestCode == 31 && resultCode == RESULT_OK) {
            bottomNav.setSelectedItemId(R.id.bottom_navigation_action_home);
            showHomePage();
        }
        if (requestCode == 33 && resultCode == RESULT_OK) {
            String newUrl = intent.getStringExtra("URL");
            if (!TextUtils.isEmpty(newUrl)) {
                if (getCurrentTabManager().getCurrentTab() != null) {
                    if (isHomePageShown()) {
                        setBottomBarVisibility(View.INVISIBLE);
                    }
                    getCurrentTabManager().getCurrentTab().loadUrl(newUrl);
                }
                return;
            }
        }
        if (requestCode == 35 && resultCode == RESULT_OK) {
            String url = intent.getStringExtra("URL");
            if (!TextUtils.isEmpty(url)) {
                if (getCurrentTabManager().getCurrentTab() != null) {
                    if (isHomePageShown()) {
                        setBottomBarVisibility(View.INVISIBLE);
                    }
                    getCurrentTabManager().getCurrentTab().loadUrl(url);
                }
                return;
            }
        }
        if (requestCode == 40 && resultCode == RESULT_OK) {
            refreshAdsState();
            return;
        }
        String previous = null;
        // Any result other than 39 for request 38 lands here, and the "HomeSettings" extra names
        // the page the user came from. The skin page toggles the options layout and status-bar
        // style; it and the manage-tabs page both refresh the home content.
        if (requestCode == 38 && resultCode != 39) {
            if (intent == null) {
                return;
            }
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                previous = extras.getString("HomeSettings");
            }
            if (previous != null) {
                if (!previous.equals("ManageTabFragment")) {
                    if (previous.equals("SkinFragment")) {
                        if (settings.getSkinMode() == 0) {
                            optionsLayout.setVisibility(View.VISIBLE);
                            applyStatusBarStyle();
                        } else {
                            optionsLayout.setVisibility(View.GONE);
                            applyLightStatusBar();
                        }
                        refreshAdsState();
                    }
                } else {
                    refreshAdsState();
                }
            }
            return;
        }
        // Below API 21 file-chooser results are not processed.
        if (API_LEVEL < 21 && requestCode == 1) {
            return;
        }
        // A RESULT_OK without a data URI is answered with cameraPhotoPath; with one, that URI is
        // used. Anything else, including a cancel, gives null. The callback is always cleared so
        // the next chooser can start.
        if (requestCode == 1 && filePathCallback != null) {
            Uri[] results;
            if (resultCode == RESULT_OK) {
                if (intent == null || intent.getDataString() == null) {
                    // Without data the result is the photo taken by the camera
                    if (cameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    } else {
                        results = null;
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    } else {
                        results = null;
                    }
                }
            } else {
                results = null;
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
            return;
        }
    }

    // Back handling in priority order: find bar, suggestion panel, tab list, options or multi
    // fragment, skin panel, then focus or history in the current tab. With no history the tab
    // closes or the task moves back. Each step returns once it has acted. Dim mode first dims the
    // whole window to half alpha.
    @Override
    public final synchronized void onBackPressed() {
        initAdBlock();
        if (settings.isDimMode()) {
            getWindow().getDecorView().setAlpha(0.5F);
            showIncognitoToolbar();
        } else {
            getWindow().getDecorView().setAlpha(1.0F);
            if (incognito) {
                showIncognitoToolbar();
            } else {
                showNormalToolbar();
            }
        }
        // Orientation follows the home page: portrait on home, free otherwise.
        if (!isHomePageShown()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (((LinearLayout) activityBinding.findBar.container).getVisibility() == View.VISIBLE) {
            ((LinearLayout) activityBinding.findBar.container).setVisibility(View.GONE);
            activityBinding.toolbarLayout.getRoot().setVisibility(View.VISIBLE);
            return;
        }
        SearchSuggestionPanel panel = this.suggestionPanel;
        if (panel != null && panel.isSuggestionShown()) {
            this.suggestionPanel.hideSearchBar();
            return;
        }
        updateToolbarState(100);
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        // Leaving the tab list settles the mode from the stored tab mode and adjusts cookies, and
        // an empty incognito set falls back to normal mode. An IllegalStateException from the B0
        // pop is ignored, and onResume is then called directly to refresh the screen.
        if (getSupportFragmentManager().findFragmentByTag("TAG_TABS_FRAGMENT") != null) {
            applyStatusBarStyle();
            if (settings.getTabLayoutPosition() == 0) {
                showNormalToolbar();
                incognito = false;
                setCookiesEnabled(true);
            } else {
                showIncognitoToolbar();
                incognito = true;
                setCookiesEnabled(false);
                if (getCurrentTabManager().size() == 0) {
                    resetToolbar();
                    settings.setTabLayoutPosition(0);
                }
            }
            updateTabCount(getCurrentTabManager().size(), incognito);
            applyStatusBarStyle();
            try {
                getSupportFragmentManager().popBackStackImmediate("tabs", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException ignored) {
            }
            try {
                onResume();
            } catch (Exception ignored) {
            }
        } else if (getSupportFragmentManager().findFragmentByTag("TAG_OPTIONS_FRAGMENT") != null) {
            try {
                getSupportFragmentManager().popBackStackImmediate("options", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException ignored) {
            }
        } else if (getSupportFragmentManager().findFragmentByTag("TAG_MULTI_FRAGMENT") != null) {
            try {
                getSupportFragmentManager().popBackStackImmediate("multi", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException ignored) {
            }
        } else {
            if (activityBinding.skinPanel.getRoot().getVisibility() == View.VISIBLE) {
                activityBinding.skinPanel.getRoot().setVisibility(View.GONE);
                return;
            }
            // When home shows while the field holds the blank-page text, home is made visible
            // again.
            if (isHomePageShown() && ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).getText().toString()
                    .contains("data:text/html,<html><body></body></html>")) {
                setBottomBarVisibility(View.VISIBLE);
            }
            // With a current tab, a focused search field hands focus back to the page. With
            // history, the tab steps back, first closing a custom view when no web page is shown.
            // Without history: on home only the app bar changes; with one tab left the task moves
            // to the back and the tab survives; otherwise the tab closes with a slide-down
            // animation.
            if (tab != null) {
                if (((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).hasFocus()) {
                    tab.requestWebFocus();
                } else if (tab.canGoBack()) {
                    if (!tab.isShown()) {
                        hideCustomView();
                    } else {
                        stopLoadingOrHideVideo();
                    }
                } else {
                    if (customView == null && customViewCallback == null) {
                        if (incognito) {
                            applyStatusBarStyle();
                            if (isHomePageShown()) {
                                hideAppBarIfNeeded();
                            } else if (incognitoTabManager.size() == 1) {
                                moveTaskToBack(true);
                                hideAppBarIfNeeded();
                            } else {
                                incognitoTabManager.deleteTab(getCurrentTabManager().indexOf(tab));
                                rootLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));
                            }
                        } else if (isHomePageShown()) {
                            hideAppBarIfNeeded();
                        } else if (normalTabManager.size() == 1) {
                            moveTaskToBack(true);
                            hideAppBarIfNeeded();
                        } else {
                            normalTabsController.switchToTab(getCurrentTabManager().indexOf(tab));
                            rootLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));
                        }
                    } else {
                        hideCustomView();
                    }
                    // Leaving a pushed page shows the close interstitial if one was requested and
                    // opens a fresh tab unless the push action was "app" or "campaign".
                    if (notificationPending) {
                        if ("true".equalsIgnoreCase(showAdOnClose)) {
                            InterstitialAdController.initInterstitial(this);
                            InterstitialAdController.showAd(this);
                        }
                        showAdOnClose = null;
                        if (!"app".equalsIgnoreCase(clickToAction) && !"campaign".equalsIgnoreCase(clickToAction)) {
                            openNewTab(null, incognito);
                        }
                    }
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    // Click handler for menu rows, find-bar buttons and panels. Without a current tab every click
    // is ignored. Bookmark, copy and share skip special URLs.
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        String currentUrl = tab == null ? null : tab.getUrl();

        if (tab == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.action_add_bookmark:
                if (bookmarkRepository.isBookmarked(currentUrl)) {
                    Toast.makeText(this, getResources().getString(R.string.page_already_bookmarked), Toast.LENGTH_LONG).show();
                }
                if (!UrlUtils.isKnownUrl(currentUrl)) {
                    addBookmark(tab.getTabTitle(), currentUrl);
                    Toast.makeText(this, getResources().getString(R.string.bookmark_added), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.action_copy:
                if (!UrlUtils.isKnownUrl(currentUrl)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", currentUrl);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                    Toast.makeText(this, getResources().getString(R.string.link_copied_to_clipboard), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.action_find:
                showFindBar();
                break;

            case R.id.action_home:
                showHomePage();
                break;

            case R.id.action_new_secret_tab:
                openNewTab(null, true);
                settings.setTabLayoutPosition(1);
                break;

            case R.id.action_new_tab:
                openNewTab(null, incognito);
                break;

            // Opening notifications marks every stored notification as clicked.
            case R.id.action_notification:
                openNotifications();
                for (NotificationBean notificationBean : (List<NotificationBean>) NotificationRepository.getNotifications()) {
                    notificationBean.setNotificationClicked(true);
                    notificationDatabase.updateNotification(notificationBean);
                }
                break;

            case R.id.action_options:
                // The options entry toggles: it attaches the fragment when absent, and when it is
                // already attached, back handling closes it.
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (optionsFragment == null) {
                    optionsFragment = new OptionsFragment();
                }
                if (!optionsFragment.isAdded()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.tabs_fragment_container, optionsFragment, "TAG_OPTIONS_FRAGMENT");
                    transaction.addToBackStack("options");
                    transaction.commit();
                    break;
                }
                onBackPressed();
                break;

            case R.id.action_settings:
                openSettingsForResult();
                break;

            case R.id.action_share:
                if (!UrlUtils.isKnownUrl(currentUrl)) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, tab.getTabTitle());
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, currentUrl);
                    startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.dialog_title_share)));
                }
                break;

            case R.id.button_back:
                tab.findPreviousMatch();
                tab.hideKeyboard();
                break;

            case R.id.button_next:
                tab.findNextMatch();
                tab.hideKeyboard();
                break;

            case R.id.delete_icon:
                tab.clearMatches();
                ((LinearLayout) activityBinding.findBar.container).setVisibility(View.GONE);
                activityBinding.toolbarLayout.getRoot().setVisibility(View.VISIBLE);
                break;

            case R.id.skin_cancel_Button:
                activityBinding.skinPanel.getRoot().setVisibility(View.GONE);
                break;

            case R.id.skin_set_Button:
                activityBinding.skinPanel.getRoot().setVisibility(View.GONE);
                break;

            case R.id.slider_bookmarks:
                openSites(0);
                break;

            default:
                break;
        }
    }

    // While the home page shows, only the default handling runs. Otherwise in full-screen mode the
    // toolbar is restored and the tab view offset by its height. After the next layout pass,
    // MultiTaskRunnable mode 2 receives the new configuration.
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (isHomePageShown()) {
            super.onConfigurationChanged(newConfig);
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (fullscreen) {
            hideToolbarAnimated();
            activityBinding.toolbarLayout.getRoot().setTranslationY(0.0F);
            setToolbarTranslation(activityBinding.toolbarLayout.getRoot().getHeight());
        }
        getDelegate().invalidateOptionsMenu();
        RelativeLayout root = activityBinding.rootLayout;
        MultiTaskRunnable layoutTask = new MultiTaskRunnable(2, this, newConfig);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutRunner(root, layoutTask));
    }

    // Start-up sequence: bind the layout, observe app state, configure remote config, prepare push
    // and analytics, size the tab cap, build the home list, open databases, create the ad-block
    // and tab controllers, process push extras, seed defaults, and only then run setupToolbar and
    // initAdBlock. Carrier, feedback, bottom-navigation, referrer and network set-up follow.
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((activityBinding = ActivityMainBinding.inflate(getLayoutInflater())).getRoot());
        (appState = AppState.from(getApplicationContext())).observe(this, new CookiePolicyCallback(this, 2));
        appState.getStatus();
        settings.setConsentStatus(appState.getStatus());
        // From here on getInstance returns this activity.
        instance = this;
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Remote values are fetched at most once per hour (3600 seconds).
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        if (settings.getRemoteConfigCountry().isEmpty()) {
            SourceSeeder.getInstance(this).refreshCache();
        }
        BrowserMainActivity activity = this;
        // Runs whether or not the fetch succeeded; after a failure the getters return previously
        // activated or default values.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                task.getResult().booleanValue();
            }
            int backUpCount = (int) activity.remoteConfig.getDouble("data_server_record_count");
            boolean surveyMonkeyEnable = activity.remoteConfig.getBoolean("survey_monkey_enable");
            int surveyMonkeyTimesPerDay = (int) activity.remoteConfig.getDouble("survey_monkey_times_per_day");
            int surveyMonkeyNumberOfDays = (int) activity.remoteConfig.getDouble("survey_monkey_number_of_days");
            boolean backupPageStatus = activity.remoteConfig.getBoolean("data_server_record_status");
            String backupPageTimeInterval = activity.remoteConfig.getString("data_server_record_time");
            String backupPageUrl = activity.remoteConfig.getString("data_server_record_url");
            String indianSearchEngineUrl = activity.remoteConfig.getString("india_search_engine_url");
            String globalSearchEngineUrl = activity.remoteConfig.getString("global_search_engine_url");
            String indianSearchEngineLogo = activity.remoteConfig.getString("indian_search_engine_icon");
            String globalSearchEngineLogo = activity.remoteConfig.getString("global_search_engine_icon");
            long splashScreenTimer = activity.remoteConfig.getLong("splash_screen_timer");
            boolean firstSessionAds = activity.remoteConfig.getBoolean("first_session_ads");
            activity.settings.setSplashScreenTime(splashScreenTimer);
            activity.settings.setSearchEngineUrl(indianSearchEngineUrl);
            activity.settings.setGlobalEngineUrl(globalSearchEngineUrl);
            activity.settings.setIndianSearchEngineName(indianSearchEngineLogo);
            activity.settings.setGlobalSearchEngineName(globalSearchEngineLogo);
            activity.settings.setFirstSessionAds(firstSessionAds);
            // An empty backup URL, or one shorter than 5 characters, falls back to a fixed default
            // endpoint.
            if (!backupPageUrl.isEmpty() && backupPageUrl.length() >= 5) {
                activity.settings.setDataServerCountUpdateUrl(backupPageUrl);
            } else {
                activity.settings.setDataServerCountUpdateUrl("https://backup-endpoint.example");
            }
            String browserAdsJson = activity.remoteConfig.getString("browser_ads");
            try {
                // A missing key makes getString throw JSONException, which skips the remaining ad
                // settings in this block. Values already stored remain.
                JSONObject browserJsonObject = new JSONObject(browserAdsJson);
                String adsDelayTimerSecs = browserJsonObject.getString("ads_delay_timer_secs");
                String adsDisplayCount = browserJsonObject.getString("ads_display_count");
                String interstitialAdsEnable = browserJsonObject.getString("interstital_ads_enable");
                String appOpenAd = browserJsonObject.getString("app_open_ad");
                String homeAppsAd = browserJsonObject.getString("home_apps_ad");
                String newTabAd = browserJsonObject.getString("new_tab_ad");
                String newTabAdPosition = browserJsonObject.getString("new_tab_ad_position");
                String videoDownloadAd = browserJsonObject.getString("video_download_ad");
                String statusSaverAd = browserJsonObject.getString("status_saver_ad");
                String newsActivityAd = browserJsonObject.getString("news_activity_ad");
                String appOpenAdTimerSecs = browserJsonObject.getString("app_open_ad_timer_secs");
                activity.settings.setInterstitialAdEnable(Boolean.parseBoolean(interstitialAdsEnable));
                activity.settings.setIadCount(Integer.parseInt(adsDisplayCount));
                activity.settings.setIadDelaySecs(Integer.parseInt(adsDelayTimerSecs));
                activity.settings.setAppOpenAdStatus(Boolean.parseBoolean(appOpenAd));
                activity.settings.setHomeAppsAdStatus(Boolean.parseBoolean(homeAppsAd));
                activity.settings.setNewTabAdStatus(Boolean.parseBoolean(newTabAd));
                activity.settings.setNewTabAdPosition(Integer.parseInt(newTabAdPosition));
                activity.settings.setVideoDownloadAsStatus(Boolean.parseBoolean(videoDownloadAd));
                activity.settings.setStatusSaverAdStatus(Boolean.parseBoolean(statusSaverAd));
                activity.settings.setNewsActivityAd(Boolean.parseBoolean(newsActivityAd));
                activity.settings.setAppOpenAdTime(Integer.parseInt(appOpenAdTimerSecs));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.settings.setRemoteSmStatus(surveyMonkeyEnable);
            activity.settings.setRemoteSmNumberOfDays(surveyMonkeyNumberOfDays);
            activity.settings.setRemoteSmTimesPerDay(surveyMonkeyTimesPerDay);
            activity.settings.setDataServerCount(backUpCount);
            activity.settings.setDataServerCountStatus(backupPageStatus);
            activity.settings.setDataServerCountUpdateTime(backupPageTimeInterval);
            // The home list is told about the new config after everything is stored.
            activity.tabListAdapter.initSearchPanel();
        });
        BrowserApplication.getComponent().injectMainActivity(this);
        mainActivity = this;
        int utilsFlag = BrowserUtils.DEFAULT_STATE;
        // When OneSignal is initialized, notification permission is requested, the language
        // is taken from the default locale, and an app-version trigger is added.
        if (com.onesignal.OneSignal.isInitialized()) {
            com.onesignal.OneSignal.getNotifications().requestPermission(true, com.onesignal.Continue.none());
            com.onesignal.user.IUserManager user = com.onesignal.OneSignal.getUser();
            String language = Locale.getDefault().getLanguage();
            ((UserManager) user).setLanguage(language);
            com.onesignal.OneSignal.getInAppMessages().addTrigger("app_version", "6.0.0");
        }
        // Every launch starts in normal tab mode.
        settings.setTabLayoutPosition(0);
        surveyManager.onStart(this, getString(R.string.app_name), 0, "YOUR_SURVEY_ID");
        BrowserUtils.isDefaultBrowser(mainActivity);
        ActivityManager am = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // The tab cap comes from total RAM in MiB (bytes / 1048576): up to 512 gives 2, up to 2000
        // gives 5, anything above gives 10. A 3 GiB device, about 3072, gets 10.
        long totalMemoryInMb = mi.totalMem / 1048576L;
        if (totalMemoryInMb <= 512L) {
            AppHelper.maxTabs = 2;
        } else if (totalMemoryInMb <= 2000L) {
            AppHelper.maxTabs = 5;
        } else {
            AppHelper.maxTabs = 10;
        }
        // Cleared so the first initAdBlock call in this launch runs its set-up.
        settings.setInitializeAdBlock(false);
        SettingsStore.getInstance(mainActivity);
        optionsLayout = (CoordinatorLayout) activityBinding.home.coordinator;
        // Skin mode 0 shows the home options layout with the standard status bar. Other modes hide
        // it and use a white bar.
        if (settings.getSkinMode() == 0) {
            optionsLayout.setVisibility(View.VISIBLE);
            applyStatusBarStyle();
        } else {
            optionsLayout.setVisibility(View.GONE);
            applyLightStatusBar();
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        BrowserUtils.getScaledDimension(this, R.dimen.bs_value_50);
        int marginEnd = BrowserUtils.getScaledDimension(this, R.dimen.bs_value_10);
        int marginBottom = BrowserUtils.getScaledDimension(this, R.dimen.bs_value_30);
        // The download button sits at the bottom end, with end and bottom margins taken from
        // dimension resources.
        FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lparams.gravity = Gravity.END | Gravity.BOTTOM;
        lparams.setMargins(0, 0, marginEnd, marginBottom);
        ((RelativeLayout) activityBinding.content.downloadButton).setLayoutParams(lparams);
        ((ImageView) activityBinding.content.downloadIcon).getLayoutParams().width = BrowserUtils.getScaledDimension(this, R.dimen.dp_value_18);
        ((ImageView) activityBinding.content.downloadIcon).getLayoutParams().height = BrowserUtils.getScaledDimension(this, R.dimen.dp_value_18);
        CustomLinearLayoutManager manager = layoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        (tabListAdapter = new HomeAdapter2(this)).initItems();
        recyclerView.setAdapter(tabListAdapter);
                ((Toolbar) activityBinding.toolbarLayout.toolbar).setBackground(ResourcesCompat.getDrawable(getResources(),
                R.drawable.search_back_rect, null));
        // Same colour parsing as in setupToolbar.
        if (settings.getActionBarColor().equals("#FFFFFF")) {
            setToolbarColor(Color.parseColor(settings.getActionBarColor()));
        } else {
            setToolbarColor(Integer.parseInt(settings.getActionBarColor()));
        }
        if (isHomePageShown() && toolbarBinding != null) {
            DownloadBinding searchBar = (DownloadBinding) toolbarBinding.contentBinding;
            ImageView refreshButton = (ImageView) searchBar.refreshButton;
            if (refreshButton != null && (ImageView) searchBar.stopButton != null) {
                refreshButton.setVisibility(View.INVISIBLE);
                ((ImageView) ((DownloadBinding) toolbarBinding.contentBinding).stopButton).setVisibility(View.INVISIBLE);
            }
        }
        AppHelper.setOnSafeClickListener((RelativeLayout) activityBinding.content.downloadButton, new MultiSizeDownloadAction(this));
        View clearData = (ImageView) findViewById(R.id.clear_data_image);
        View clearText = (TextView) findViewById(R.id.clear_data_text);
        View rateStar = (ImageView) findViewById(R.id.rate_us_star);
        View rateText = (TextView) findViewById(R.id.rate_us_star_text);
        if (settings.isRatingStatus()) {
            ((RelativeLayout) activityBinding.quickActions.rateUsLayout).setVisibility(View.GONE);
        }
        clearData.setOnClickListener(new BrowserMainClickListener(this, 0));
        clearText.setOnClickListener(new BrowserMainClickListener(this, 1));
        rateStar.setOnClickListener(new BrowserMainClickListener(this, 2));
        rateText.setOnClickListener(new BrowserMainClickListener(this, 3));
        TrackerManager.createInstance(mainActivity);
        TrackerManager.getInstance().getTracker();
        AnalyticsHelper.initialize(mainActivity);
        settings.incrementLaunchCount();
        bookmarkRepository = BookmarkManager.getInstance(getApplicationContext());
        getApplicationContext();
        whitelistManager = WhitelistDatabase.getInstance();
        historyRepository = HistoryManager.getInstance(getApplicationContext());
        // When the stored cache version is older, the WebView cache is cleared through a throwaway
        // WebView, web storage is wiped and the stored version is updated, so this runs only after
        // a version change.
        if (settings.getCacheVersion() < AppHelper.getLatestCacheVersion()) {
            try {
                WebView webView = new WebView(this);
                webView.clearCache(true);
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BrowserUtils.clearWebStorage();
            settings.setCacheVersion(AppHelper.getCurrentCacheVersion());
        }
        // Preference listener, unregistered in onDestroy.
        settings.addListener(this);
        rootLayout = activityBinding.coordinator;
        adBlockController = new AdBlockDialogController(this);
        // Kept in delayedTask so onDestroy can cancel it.
        BrowserActionRunnable startupTask = delayedTask = new BrowserActionRunnable(this, 1);
        delayHandler.postDelayed(startupTask, 1000L);
        // Tab sets and controllers come from the registry and must exist before setupToolbar opens
        // the first tab.
        normalTabManager = TrackerRegistry.getInstance().getOrCreateSecondaryStore();
        incognitoTabManager = TrackerRegistry.getInstance().getOrCreatePrimaryStore();
        incognitoTabsController = TrackerRegistry.getInstance().getOrCreatePrimaryTracker(mainActivity);
        normalTabsController = TrackerRegistry.getInstance().getOrCreateSecondaryTracker(mainActivity);
        downloadCounter = DownloadTaskManager.getInstance(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null && intent.getData().toString().contains("http")) {
            intent.getData().toString();
        }
        // Between day 1 and day 61 after install, localization defaults (under 62) and
        // quick-access and speed-dial sites (under 61) are seeded.
        int daysSinceInstallation = BrowserUtils.daysSinceInstall();
        if (daysSinceInstallation > 0 && daysSinceInstallation < 62) {
            SourceSeeder.getInstance(getApplicationContext());
            SourceSeeder.seedCountries(this);
        }
        if (daysSinceInstallation > 0 && daysSinceInstallation < 61) {
            SourceSeeder.getInstance(this);
            QuickAccessController.seedDefaultQuickAccess(this);
            SourceSeeder.seedQuickWebsites(this);
        }
        // Runs after adBlockController and both tab controllers exist, since it uses them.
        setupToolbar(savedInstanceState);
        // Push extras on the launch intent are handled once the toolbar and first tab exist.
        handlePushIntent(intent);
        initAdBlock();
        if (!pushNotificationFlag) {
            hasIntentData.booleanValue();
        }
        String carrierNumber;
        // The stored code is the first three digits of the network operator, otherwise of the SIM
        // operator, otherwise "". A network operator "12345" gives "123". Both sources shorter
        // than three digits give "".
        TelephonyManager telephonyManager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String simCardNetwork = telephonyManager.getNetworkOperator();
        carrierNumber = telephonyManager.getSimOperator();
        if (!simCardNetwork.isEmpty()) {
            if (simCardNetwork.length() >= 3) {
                carrierNumber = simCardNetwork.substring(0, 3);
            } else if (!carrierNumber.isEmpty()) {
                if (carrierNumber.length() >= 3) {
                    carrierNumber = carrierNumber.substring(0, 3);
                } else {
                    carrierNumber = "";
                }
            } else {
                carrierNumber = "";
            }
        } else if (!carrierNumber.isEmpty()) {
            if (carrierNumber.length() >= 3) {
                carrierNumber = carrierNumber.substring(0, 3);
            } else {
                carrierNumber = "";
            }
        } else {
            carrierNumber = "";
        }
        settings.setMccCode(carrierNumber);
        SettingsStore preferences = settings;
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Without package info the version falls back to "1.0".
            versionName = "1.0";
        }
        preferences.setAppVersion(versionName);
        AnalyticsHelper.logEventAsync("app_open", "Browser");
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        if (tab != null) {
            // The current tab restores its saved state.
            tab.restoreState();
        }
        LinearLayout bottomSlider = (LinearLayout) findViewById(R.id.bottom_slider);
        RelativeLayout upBottomSlider = (RelativeLayout) findViewById(R.id.bottom_up_slider_id);
        BrowserEventHub.getInstance().addListener(this);
        ((CoordinatorLayout.LayoutParams) ((AppBarLayout) activityBinding.home.appBar).getLayoutParams())
                .setBehavior(new FixAppBarLayoutBehavior());
        String currentFcmId = settings.getDeviceGcmId();
        // A stored FCM id triggers a token refresh. The service always receives the id together
        // with the update flag.
        if (currentFcmId.length() > 0) {
            FirebaseInstanceId.getInstance().getToken();
        }
        Intent onToken = new Intent().setClassName(mainActivity, "com.lorbevel.browser.fcm.AppNotificationIntentService");
        onToken.putExtra("on_token_update", true);
        onToken.putExtra("FcmID", currentFcmId);
        startService(onToken);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        feedbackContainer = (LinearLayout) findViewById(R.id.feedback_img_container);
        activityBinding.feedbackButton.setOnClickListener(new BrowserMainClickListener(this, 4));
        recyclerView.setOnTouchListener(new ScaleRunnable(this, this));
        fab.setOnTouchListener((DownloadFab) fab);
        // Feedback scheduling. The first launch with feedback enabled starts a round and stores
        // today's date in both formats. Later launches compute whole days since the start
        // (millisecond difference / 86400000), so three calendar days apart gives 3. Within the
        // allowed days, the same stored day increments the shown count until it reaches the
        // maximum, and a new day resets the count and date. Past the limit feedback is marked
        // done.
        if (settings.isRemoteSmStatus() && !settings.isCustomerRessmStatus()) {
            if (settings.isSmNoDdDateStatus()) {
                String installedDate = settings.getSmNumberOfDaysByDate();
                DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                try {
                    String curTime = dateFormat.format(new Date());
                    Date date1 = dateFormat.parse(installedDate);
                    Date date2 = dateFormat.parse(curTime);
                    int days = (int) (Math.abs(date1.getTime() - date2.getTime()) / 86400000L);
                    settings.setSmNumberOfDays(days);
                    if (days <= settings.getRemoteSmNumberOfDays()) {
                        if (settings.getFeedbackFloatButtonStatus().equals(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()))) {
                            if (settings.getSmTimesPerDay() == settings.getRemoteSmTimesPerDay()) {
                                feedbackContainer.setVisibility(View.GONE);
                                settings.setOnTabClickFeedbackStatus(false);
                            } else {
                                int viewCount = settings.getSmTimesPerDay();
                                settings.setSmTimesPerDay(viewCount + 1);
                                settings.setOnTabClickFeedbackStatus(true);
                                feedbackContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            feedbackContainer.setVisibility(View.GONE);
                            settings.setSmTimesPerDay(0);
                            settings.setFeedbackFloatButtonStatus(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()));
                        }
                    } else {
                        settings.enableCustomerRessmStatus();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                feedbackContainer.setVisibility(View.GONE);
                settings.setSmTimesPerDay(0);
                settings.setFeedbackFloatButtonStatus(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()));
                settings.enableSmNoDdDateStatus();
                String startDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
                settings.setSmNumberOfDaysByDate(startDate);
            }
        }
        feedbackContainer.setOnClickListener(new BrowserMainClickListener(this, 5));
        ((AppBarLayout) activityBinding.home.appBar).setExpanded(true);
        (bottomNav = activityBinding.bottomBar.navigationView).setHorizontalScrollBarEnabled(false);
        // Home starts selected.
        bottomNav.setSelectedItemId(R.id.bottom_navigation_action_home);
        // Custom views are inserted into the navigation item views by position 0 to 4 (home,
        // clear, more, downloads, tabs), so the menu order and these positions must agree.
        ViewGroup menuView = (BottomNavigationMenuView) bottomNav.getChildAt(0);
        ((BottomNavigationItemView) menuView.getChildAt(0))
                .addView(LayoutInflater.from(this).inflate(R.layout.bottom_home_tab_layout, null));
        ((BottomNavigationItemView) menuView.getChildAt(1))
                .addView(LayoutInflater.from(this).inflate(R.layout.bottom_tab_clear_layout, null));
        ((BottomNavigationItemView) menuView.getChildAt(2))
                .addView(LayoutInflater.from(this).inflate(R.layout.bottom_more_tab_layout, null));
        ViewGroup downloadItem = (BottomNavigationItemView) menuView.getChildAt(3);
        View download = LayoutInflater.from(this).inflate(R.layout.bottom_download_tab_layout, null);
        // downloadBadge and normalTabCountView are looked up inside those inflated views.
        downloadBadge = (TextView) download.findViewById(R.id.download_badge);
        downloadItem.addView(download);
        ViewGroup tabsItem = (BottomNavigationItemView) menuView.getChildAt(4);
        View tabs = LayoutInflater.from(this).inflate(R.layout.bottom_tab_tab_layout, null);
        normalTabCountView = (TextView) tabs.findViewById(R.id.tabs_count_badge);
        tabsItem.addView(tabs);
        // Selections go to CookiePolicyCallback mode 1 here and mode 3 for the private bar.
        bottomNav.setOnNavigationItemSelectedListener(new CookiePolicyCallback(this, 1));
        (privateBottomNav = (BottomNavigationView) findViewById(R.id.bottom_navigation_bar_private))
                .setHorizontalScrollBarEnabled(false);
        // The private bar starts on the new-tab item, and its tab-count view sits in item 3,
        // tinted with the incognito heading colour.
        privateBottomNav.setItemIconTintList(null);
        privateBottomNav.setSelectedItemId(R.id.bottom_navigation_action_newtab_private);
        ViewGroup privateTabsItem = (BottomNavigationItemView) ((BottomNavigationMenuView) privateBottomNav.getChildAt(0)).getChildAt(3);
        View bottomTabsPrivate = LayoutInflater.from(this).inflate(R.layout.bottom_navigation_tabs_count_private, null);
        (tabsBadgeIcon = (ImageView) bottomTabsPrivate.findViewById(R.id.tabs_image_badge))
                .setColorFilter(getResources().getColor(R.color.incognito_heading_text_color), PorterDuff.Mode.SRC_IN);
        (incognitoTabCountView = (TextView) bottomTabsPrivate.findViewById(R.id.tabs_count_badge))
                .setTextColor(getResources().getColor(R.color.incognito_heading_text_color));
        privateTabsItem.addView(bottomTabsPrivate);
        privateBottomNav.setOnNavigationItemSelectedListener(new CookiePolicyCallback(this, 3));
        // Until the checked flag is set, the install referrer is read on the executor through
        // MultiTaskRunnable mode 4.
        if (!settings.isCheckedInstallReferrer()) {
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
            MultiTaskRunnable referrerTask = new MultiTaskRunnable(4, this, referrerClient);
            executor.execute(referrerTask);
        }
        // From API 24 a default-network callback is registered, and failures are ignored.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                networkCallback = new NetworkStateCallback(this);
                ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(networkCallback);
            } catch (Exception ignored) {
            }
        }
        settings.updateSession();
        BrowserUtils.isDefaultBrowser(this);
        SourceSeeder.getInstance(this);
        // An empty language setting seeds the quick-access sites.
        if (settings.getNewLanguageName().isEmpty()) {
            SourceSeeder.getInstance(this);
            QuickAccessController.seedDefaultQuickAccess(this);
        }
        // BrowserActionRunnable mode 2 runs after 0.5 seconds and MultiTaskRunnable mode 3 gets the launch
        // intent after 1 second.
        new Handler(Looper.getMainLooper()).postDelayed(new BrowserActionRunnable(this, 2), 500L);
        new Handler().postDelayed(new MultiTaskRunnable(3, this, intent), 1000L);
        // When OneSignal is initialized, permission, click and lifecycle listeners are
        // attached.
        if (com.onesignal.OneSignal.isInitialized()) {
            com.onesignal.notifications.INotificationsManager notifications = com.onesignal.OneSignal.getNotifications();
            notifications.addPermissionObserver(new BrowserMainActivity$8());
            notificationClickHandler = new NotificationClickHandler(this);
            notifications.addClickListener(notificationClickHandler);
            com.onesignal.OneSignal.getInAppMessages().addClickListener(new NoOpDialogListener());
            com.onesignal.OneSignal.getInAppMessages().addLifecycleListener(new NoOpSheetCallback());
        }
    }

    // Keeps the menu so handleMenuAction can reach the ad-block item.
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    // Tear-down: listeners and pending callbacks first, then the preview cache, both controllers,
    // the event bus and the thumbnail store, then the three receivers, where missing ones are
    // ignored. With custom brightness the system value (0 to 255) is mapped to 0..1, so 128 gives
    // about 0.5.
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        settings.removeListener(this);
        settings.setTabLayoutPosition(0);
        taskHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacks(delayedTask);
        ImageLoader.getInstance(getApplicationContext()).clearDiskCache();
        incognitoTabsController.destroy();
        normalTabsController.destroy();
        BrowserEventHub.getInstance().removeListener(this);
        ImageLoader store = this.thumbnailStore;
        if (store != null) {
            store.closeDiskCache();
        }
        try {
            unregisterReceiver(clearFragmentsReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        try {
            unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        try {
            unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        if (networkCallback != null) {
            try {
                ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            } catch (Exception ignored) {
            }
        }
        if (notificationClickHandler != null && com.onesignal.OneSignal.isInitialized()) {
            com.onesignal.OneSignal.getNotifications().removeClickListener(notificationClickHandler);
        }
        if (settings.isCustomBrightness()) {
            settings.resetBrightness();
            int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
            getWindow().getAttributes().screenBrightness = brightness / 255.0F;
        }
    }

    // Enter in the focused search field searches the text as typed input. The key event still
    // reaches the default handling.
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && ((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).hasFocus()) {
            settings.setVoiceSearchEnabled(false);
            performSearch(((SearchView) ((DownloadBinding) toolbarBinding.contentBinding).searchView).getText().toString());
        }
        return super.onKeyDown(keyCode, event);
    }

    // The panic trigger wipes everything and exits. Other intents go through handleIntent before
    // the default handling.
    @Override
    protected final void onNewIntent(Intent intent) {
        boolean isPanicTrigger = intent != null && "info.guardianproject.panic.action.TRIGGER".equals(intent.getAction());
        if (isPanicTrigger) {
            panicExit();
        } else {
            handleIntent(intent);
            super.onNewIntent(intent);
        }
    }

    // Options-menu actions for the current tab. Bookmark reports an existing entry and returns.
    // Copy and share skip special URLs. Desktop toggles the tab's mode, reloads and flips the
    // check. New-tab entries also store the tab mode.
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        this.currentTab = tab;
        String currentUrl = tab == null ? null : tab.getUrl();

        switch (item.getItemId()) {
            case R.id.action_adBlock:
                toggleAdBlockForSite(item);
                return true;
            case R.id.action_add_bookmark:
                if (currentUrl != null && bookmarkRepository.isBookmarked(currentUrl)) {
                    Toast.makeText(this, getResources().getString(R.string.page_already_bookmarked), Toast.LENGTH_LONG).show();
                    return true;
                }
                this.currentTab.getTabTitle();
                if (currentUrl != null && !UrlUtils.isKnownUrl(currentUrl)) {
                    addBookmark(this.currentTab.getTabTitle(), currentUrl);
                    Toast.makeText(this, getResources().getString(R.string.bookmark_added), Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.action_copy:
                if (currentUrl != null && !UrlUtils.isKnownUrl(currentUrl)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", currentUrl);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                    Toast.makeText(this, getResources().getString(R.string.link_copied_to_clipboard), Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.action_desktop:
                if (item.isChecked()) {
                    this.currentTab.toggleDesktopMode(this);
                    this.currentTab.reload();
                    item.setChecked(false);
                } else {
                    this.currentTab.toggleDesktopMode(this);
                    this.currentTab.reload();
                    item.setChecked(true);
                }
                return true;
            case R.id.action_find:
                showFindBar();
                return true;
            case R.id.action_forward:
                if (this.currentTab != null && this.currentTab.canGoForward()) {
                    this.currentTab.goForward();
                    setBottomBarVisibility(View.INVISIBLE);
                }
                return true;
            case R.id.action_new_secret_tab:
                openNewTab(null, true);
                settings.setTabLayoutPosition(1);
                return true;
            case R.id.action_new_tab:
                openNewTab(null, incognito);
                settings.setTabLayoutPosition(0);
                return true;
            case R.id.action_refresh:
                reloadOrRefresh();
                return true;
            case R.id.action_settings:
                openSettingsForResult();
                return true;
            case R.id.action_share:
                if (currentUrl != null && !UrlUtils.isKnownUrl(currentUrl)) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, this.currentTab.getTabTitle());
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, currentUrl);
                    startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.dialog_title_share)));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Saves or discards the normal tab set according to the restore setting. It detaches any
    // tab-list, options or multi fragment, plays the incognito exit transition when finishing, and
    // unregisters the download receiver that onResume registers.
    @Override
    protected final void onPause() {
        super.onPause();
        if (settings.isRestoreClosed()) {
            normalTabManager.saveState();
        } else {
            normalTabManager.clearSavedState();
        }
        if (getSupportFragmentManager().findFragmentByTag("TAG_TABS_FRAGMENT") != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_TABS_FRAGMENT");
            Objects.requireNonNull(fragment);
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
            getSupportFragmentManager().executePendingTransactions();
        }
        if (getSupportFragmentManager().findFragmentByTag("TAG_OPTIONS_FRAGMENT") != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_OPTIONS_FRAGMENT");
            Objects.requireNonNull(fragment);
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
            getSupportFragmentManager().executePendingTransactions();
        }
        if (getSupportFragmentManager().findFragmentByTag("TAG_MULTI_FRAGMENT") != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_MULTI_FRAGMENT");
            Objects.requireNonNull(fragment);
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
            getSupportFragmentManager().executePendingTransactions();
        }
        if (incognito && isFinishing()) {
            overridePendingTransition(R.anim.fade_in_scale, R.anim.slide_down_out);
        }
        AppHelper.unregisterReceiverSafely(this, downloadReceiver);
    }

    // Adjusts visibility only when all core items exist. Home hides the page actions. An open tab
    // list shows the new-tab entries (the normal one hidden in incognito) and settings. A web page
    // shows everything, syncs the desktop check, and sets the ad-block check and controller state
    // from isAdBlockEnabled for the current domain.
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.action_new_tab) != null
                && menu.findItem(R.id.action_new_secret_tab) != null
                && menu.findItem(R.id.action_add_bookmark) != null
                && menu.findItem(R.id.action_copy) != null
                && menu.findItem(R.id.action_share) != null
                && menu.findItem(R.id.action_settings) != null
                && menu.findItem(R.id.action_find) != null
                && menu.findItem(R.id.action_refresh) != null) {
            if (isHomePageShown()) {
                menu.findItem(R.id.action_add_bookmark).setVisible(false);
                menu.findItem(R.id.action_copy).setVisible(false);
                menu.findItem(R.id.action_share).setVisible(false);
                menu.findItem(R.id.action_find).setVisible(false);
                menu.findItem(R.id.action_refresh).setVisible(false);
            } else if (tabManagerFragment.isVisible()) {
                if (incognito) {
                    menu.findItem(R.id.action_new_secret_tab).setVisible(true);
                    menu.findItem(R.id.action_new_tab).setVisible(false);
                } else {
                    menu.findItem(R.id.action_new_tab).setVisible(true);
                    menu.findItem(R.id.action_new_secret_tab).setVisible(true);
                }
                menu.findItem(R.id.action_settings).setVisible(true);
                menu.findItem(R.id.action_add_bookmark).setVisible(false);
                menu.findItem(R.id.action_copy).setVisible(false);
                menu.findItem(R.id.action_share).setVisible(false);
            } else {
                BrowserTab tab = getCurrentTabManager().getCurrentTab();
                this.currentTab = tab;
                String currentUrl = tab == null ? null : tab.getUrl();
                try {
                    if (incognito) {
                        menu.findItem(R.id.action_new_secret_tab).setVisible(true);
                        menu.findItem(R.id.action_new_tab).setVisible(false);
                    } else {
                        menu.findItem(R.id.action_new_tab).setVisible(true);
                        menu.findItem(R.id.action_new_secret_tab).setVisible(true);
                    }
                    MenuItem desktopMode = menu.findItem(R.id.action_desktop);
                    if (this.currentTab != null) {
                        desktopMode.setChecked(this.currentTab.isDesktopMode());
                    }
                    if (currentUrl != null) {
                        String host = BrowserUtils.extractHost(currentUrl.replaceFirst("http://", "").replaceFirst("https://", "")
                                .replaceFirst("www.", ""));
                        MenuItem adBlockItem = menu.findItem(R.id.action_adBlock);
                        boolean isAdEnabled = isAdBlockEnabled(host);
                        adBlockItem.setChecked(isAdEnabled);
                        adBlockController.setDomain(host);
                        adBlockController.setDomainState(isAdEnabled);
                    }
                    menu.findItem(R.id.action_settings).setVisible(true);
                    menu.findItem(R.id.action_add_bookmark).setVisible(true);
                    menu.findItem(R.id.action_copy).setVisible(true);
                    menu.findItem(R.id.action_share).setVisible(true);
                    menu.findItem(R.id.action_find).setVisible(true);
                    menu.findItem(R.id.action_refresh).setVisible(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    // Forwards results to the pending PermissionRequest, if there is one.
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest request = this.permissionHandler;
        if (request != null) {
            request.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Returning with no normal tabs opens a blank tab in the current mode.
    @Override
    protected final void onRestart() {
        super.onRestart();
        if (normalTabManager.size() == 0) {
            if (incognito) {
                applyStatusBarStyle();
                openNewTab("", true);
            } else {
                openNewTab("", false);
            }
        }
    }

    // After the platform restores state, the current tab set is reset.
    @Override
    protected final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getCurrentTabManager().reset();
    }

    // Registers the receivers, refreshes the home chrome, restarts on a theme change, resumes the
    // tabs, reapplies full-screen and system bars, picks the search URL, and refreshes the toolbar
    // and download counts.
    @Override
    protected final void onResume() {
        super.onResume();
        downloadCounter.setNotifyEnabled(true);
        tabListAdapter.notifyDataSetChanged();
        AppHelper.registerReceiverCompat(this, downloadReceiver, new IntentFilter("com.lorbevel.browser.download"));
        try {
            unregisterReceiver(clearFragmentsReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        registerReceiver(clearFragmentsReceiver, new IntentFilter("clearfragments"));
        if (settings.isRatingStatus()) {
            ((RelativeLayout) activityBinding.quickActions.rateUsLayout).setVisibility(View.GONE);
        }
        if (isHomePageShown()) {
            updateFeedbackVisibility(View.VISIBLE);
            if (incognito) {
                activityBinding.bottomSlider.setVisibility(View.GONE);
                activityBinding.feedbackTab.setVisibility(View.GONE);
            } else if (settings.isBottomSliderHidden()) {
                activityBinding.bottomSlider.setVisibility(View.INVISIBLE);
                activityBinding.feedbackTab.setVisibility(View.INVISIBLE);
            } else {
                activityBinding.bottomSlider.setVisibility(View.VISIBLE);
                activityBinding.feedbackTab.setVisibility(View.VISIBLE);
            }
        } else {
            updateFeedbackVisibility(View.GONE);
            activityBinding.bottomSlider.setVisibility(View.GONE);
            activityBinding.feedbackTab.setVisibility(View.GONE);
        }
        // A changed theme flag finishes this instance and starts a fresh one.
        if (startupThemeSetting != settings.getThemeFlag()) {
            finish();
            startActivity(new Intent(this, getClass()));
        }
        getCurrentTabManager().resumeAll(this);
        this.currentTab = getCurrentTabManager().getCurrentTab();
        fullscreen = !settings.isToolbarLocked();
        boolean colorMode = settings.isColorMode();
        boolean dark = darkTheme;
        boolean privateMode = incognito;
        // The condition reduces to normal mode with colour mode on, a dark theme, or no default
        // favicon. The inner check applies the light page theme only to a light theme, so in
        // effect: normal mode, light theme, and colour mode on or the favicon missing.
        if ((privateMode || colorMode & !dark || dark || defaultFavicon == null) && !privateMode) {
            BrowserTab tab = this.currentTab;
            if (tab != null && !dark) {
                tab.applyLightTheme();
            }
        }
        applySystemBars(settings.isFullscreenEnabled(), false);
        int searchEngine = settings.getSearch();
        // Engines 1 to 5 map to fixed search URLs. Engine 0 uses the custom URL and replaces it
        // with a fixed one when it lacks an http or https scheme.
        if (searchEngine != 0) {
            if (searchEngine != 1) {
                if (searchEngine != 2) {
                    if (searchEngine != 3) {
                        if (searchEngine != 4) {
                            if (searchEngine == 5) {
                                searchUrl = "https://yandex.ru/yandsearch?lr=21411&text=";
                            }
                        } else {
                            searchUrl = "https://duckduckgo.com/?t=venus&q=";
                        }
                    } else {
                        searchUrl = "https://search.yahoo.com/search?p=";
                    }
                } else {
                    searchUrl = "https://www.bing.com/search?q=";
                }
            } else {
                searchUrl = "https://www.google.com/search?q=";
            }
        } else if (!(searchUrl = settings.getSearchUrl()).startsWith("http://") && !searchUrl.startsWith("https://")) {
            searchUrl = "https://www.google.com/search?q=";
        }
        CookiePolicyCallback callback = new CookiePolicyCallback(this, 0);
        LoadRequestBuilder chain = new LoadRequestBuilder(callback);
        chain.setExecutor(WorkExecutors.getInstance().getBackgroundExecutor());
        chain.setListener(new EmptyTransition());
        getDelegate().invalidateOptionsMenu();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The network receiver is registered on each resume; onDestroy unregisters it.
        try {
            unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        registerReceiver(networkReceiver, filter);
        updateToolbarState(100);
        downloadCounter.refresh();
        fab.show();
    }

    @Override
    protected final void onStop() {
        super.onStop();
        settings.onAppStopped();
    }

    // Reapplies the last system-bar state recorded by applySystemBars each time the window regains
    // focus.
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applySystemBars(windowFullscreen, immersive);
        }
    }

    // Uses request code 31 like downloads, so a RESULT_OK return shows the home page.
    public final void openDownloadHelper() {
        Intent intent = new Intent().setClassName(this, "com.lorbevel.browser.ui.QuickAccess.Super.DownloadHelperActivity");
        Bundle extras = new Bundle();
        extras.putBoolean("IsIncognito", incognito);
        intent.putExtras(extras);
        startActivityForResult(intent, 31);
        overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
    }

    // Replaces the toolbar with the find bar over the current page and does nothing on the home
    // page. FindQueryListener is bound to the tab current at opening time. The bar consumes
    // touches, and next, back and delete route to onClick.
    public final void showFindBar() {
        if (isHomePageShown()) {
            return;
        }
        activityBinding.toolbarLayout.getRoot().setVisibility(View.GONE);
        ((LinearLayout) activityBinding.findBar.container).setVisibility(View.VISIBLE);
        androidx.appcompat.widget.SearchView findView = (androidx.appcompat.widget.SearchView) findViewById(R.id.searchView);
        findView.setIconifiedByDefault(false);
        findView.setQueryHint(getResources().getString(R.string.url_search_url));
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        ((LinearLayout) activityBinding.findBar.container).setOnTouchListener(new ConsumeTouchListener(0));
        findView.setOnQueryTextListener(new ServiceCallbackHandler(this, tab));
        findView.setIconified(false);
        ((ImageButton) findViewById(R.id.button_next)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.button_back)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.delete_icon)).setOnClickListener(this);
    }

    // Opens settings without waiting for a result.
    public final void openSettings() {
        Intent intent = new Intent().setClassName(this, "com.lorbevel.browser.ui.Settings.SettingsActivity");
        Bundle extras = new Bundle();
        extras.putBoolean("IsIncognito", incognito);
        intent.putExtras(extras);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
    }

    public final synchronized boolean loadUrl(String url, boolean inNewTab, boolean isPrivate) {
        if (inNewTab) {
            notificationPending = false;
            int tabCount = incognito ? incognitoTabManager.size() : normalTabManager.size();
            int utilsFlag = BrowserUtils.DEFAULT_STATE;
            if (tabCount >= AppHelper.maxTabs) {
                if (!incognito) {
                    if (TrackerRegistry.getInstance().getSecondaryTracker() != null) {
                        TrackerRegistry.getInstance().getSecondaryTracker().switchToTab(0);
                    }
                } else if (TrackerRegistry.getInstance().getPrimaryTracker() != null) {
                    TrackerRegistry.getInstance().getPrimaryTracker().switchToTab(0);
                }
            }
            saveTabThumbnail();
            setBottomBarVisibility(View.INVISIBLE);
            updateTabCount(getCurrentTabManager().size(), incognito);
            getCurrentTabManager().size();
            if (!incognito) {
                if (TrackerRegistry.getInstance().getSecondaryTracker() != null) {
                    TrackerRegistry.getInstance().getSecondaryTracker().addTab(url, isPrivate);
                    return true;
                }
            } else if (TrackerRegistry.getInstance().getPrimaryTracker() != null) {
                TrackerRegistry.getInstance().getPrimaryTracker().addTab(url, isPrivate);
                return true;
            }
        } else {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://".concat(url);
            }
            if (isHomePageShown()) {
                setBottomBarVisibility(View.INVISIBLE);
            }
            if (incognito) {
                incognitoTabsController.loadUrlInCurrentTab(url);
            } else {
                normalTabsController.loadUrlInCurrentTab(url);
            }
        }
        return false;
    }

    // Zooms the root layout from the source bounds up to full size, then clears the source. With
    // no source the view is attached directly, with the slide-up animation if it is pending.
    public void setDefaultTabAnimation(View view) {
        ChunkDao source = this.animationSource;
        ViewGroup.LayoutParams params = MATCH_PARENT_PARAMS;
        if (source != null) {
            Rect startBounds = source.getBounds();
            Rect finalBounds = new Rect();
            Point globalOffset = new Point();
            ((FrameLayout) activityBinding.content.frame).getGlobalVisibleRect(finalBounds, globalOffset);
            rootLayout.getGlobalVisibleRect(finalBounds, globalOffset);
            float startScale;
            // The start rectangle is stretched to the final aspect ratio. For final 1080x1920
            // (ratio 0.5625) and start 300x300 (ratio 1), the else branch gives scale 300/1080 ≈
            // 0.278 and deltaHeight (1920*0.278 - 300)/2 ≈ 117, so top moves up and bottom moves
            // down by 116.
            if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
                startScale = (float) startBounds.height() / finalBounds.height();
                float deltaWidth = (finalBounds.width() * startScale - startBounds.width()) / 2.0F;
                startBounds.left = (int) (startBounds.left - deltaWidth);
                startBounds.right = (int) (startBounds.right + deltaWidth);
            } else {
                startScale = (float) startBounds.width() / finalBounds.width();
                float deltaHeight = (finalBounds.height() * startScale - startBounds.height()) / 2.0F;
                startBounds.top = (int) (startBounds.top - deltaHeight);
                startBounds.bottom = (int) (startBounds.bottom + deltaHeight);
            }
            // An earlier tab animation is cancelled so two never run on the same views.
            AnimatorSet running = tabAnimatorSet;
            if (running != null) {
                running.cancel();
            }
            rootLayout.setPivotX(startBounds.left);
            rootLayout.setPivotY(startBounds.top);
            removeFromParent(view);
            removeFromParent(currentTabView);
            ((FrameLayout) activityBinding.content.frame).addView(view, 0, params);
            startBounds.width();
            startBounds.height();
            finalBounds.width();
            finalBounds.height();
            AnimatorSet set = new AnimatorSet();
            // Y runs from the start top relative to the final top down to 0, together with X and
            // both scales.
            set.play(ObjectAnimator.ofFloat(rootLayout, View.X, new float[]{startBounds.left, finalBounds.left}))
                    .with(ObjectAnimator.ofFloat(rootLayout, View.Y, new float[]{startBounds.top - finalBounds.top, 0.0F}))
                    .with(ObjectAnimator.ofFloat(rootLayout, View.SCALE_X, new float[]{startScale, 1.0F}))
                    .with(ObjectAnimator.ofFloat(rootLayout, View.SCALE_Y, new float[]{startScale, 1.0F}));
            set.setDuration(mainActivity.getResources().getInteger(R.integer.tab_animation_time));
            set.setInterpolator(new DecelerateInterpolator());
            set.addListener(new AnimatorClearListener(this, 0));
            set.start();
            tabAnimatorSet = set;
            this.animationSource = null;
        } else {
            removeFromParent(view);
            removeFromParent(currentTabView);
            ((FrameLayout) activityBinding.content.frame).addView(view, 0, params);
            if (animateNewTab) {
                rootLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up_new_tab));
                animateNewTab = false;
            }
        }
    }

    // For web pages the tab view itself zooms in, with the same aspect-ratio math, and Y is offset
    // by 70 at both ends. The blank page uses the root-layout version instead. With no source the
    // view is attached directly.
    public void setTabAnimation(View view) {
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        if (tab != null) {
            if (tab.getUrl().contains("data:text/html,<html><body></body></html>")) {
                setDefaultTabAnimation(view);
            } else {
                ChunkDao source = this.animationSource;
                ViewGroup.LayoutParams params = MATCH_PARENT_PARAMS;
                if (source != null) {
                    Rect startBounds = source.getBounds();
                    Rect finalBounds = new Rect();
                    Point globalOffset = new Point();
                    ((FrameLayout) activityBinding.content.frame).getGlobalVisibleRect(finalBounds, globalOffset);
                    float startScale;
                    if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
                        startScale = (float) startBounds.height() / finalBounds.height();
                        float deltaWidth = (finalBounds.width() * startScale - startBounds.width()) / 2.0F;
                        startBounds.left = (int) (startBounds.left - deltaWidth);
                        startBounds.right = (int) (startBounds.right + deltaWidth);
                    } else {
                        startScale = (float) startBounds.width() / finalBounds.width();
                        float deltaHeight = (finalBounds.height() * startScale - startBounds.height()) / 2.0F;
                        startBounds.top = (int) (startBounds.top - deltaHeight);
                        startBounds.bottom = (int) (startBounds.bottom + deltaHeight);
                    }
                    AnimatorSet running = tabAnimatorSet;
                    if (running != null) {
                        running.cancel();
                    }
                    view.setPivotX(startBounds.left);
                    view.setPivotY(startBounds.top);
                    removeFromParent(view);
                    removeFromParent(currentTabView);
                    ((FrameLayout) activityBinding.content.frame).addView(view, 0, params);
                    startBounds.width();
                    startBounds.height();
                    finalBounds.width();
                    finalBounds.height();
                    AnimatorSet set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(view, View.X, new float[]{startBounds.left, finalBounds.left}))
                            .with(ObjectAnimator.ofFloat(view, View.Y, new float[]{startBounds.top + 70, finalBounds.top + 70}))
                            .with(ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{startScale, 1.0F}))
                            .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{startScale, 1.0F}));
                    set.setDuration(mainActivity.getResources().getInteger(R.integer.tab_animation_time));
                    set.setInterpolator(new DecelerateInterpolator());
                    set.addListener(new AnimatorClearListener(this, 1));
                    set.start();
                    tabAnimatorSet = set;
                    this.animationSource = null;
                } else {
                    removeFromParent(view);
                    removeFromParent(currentTabView);
                    ((FrameLayout) activityBinding.content.frame).addView(view, 0, params);
                }
            }
        }
    }

    // Attaches a tab's view, painting the window, view, root and frame in the mode's colour first.
    // Re-attaching the same view only runs the animation. Otherwise both views are detached, the
    // new one is offset by the toolbar in full-screen mode, animated, focused and remembered, and
    // the toolbar is brought back.
    @Override
    public void setTabView(View view) {
        if (incognito) {
            getWindow().setBackgroundDrawableResource(R.color.incognito_primary_color);
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.incognito_primary_color));
            rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.incognito_primary_color));
            ((FrameLayout) activityBinding.content.frame)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.incognito_primary_color));
        } else {
            getWindow().setBackgroundDrawableResource(R.color.primary_color);
            ((FrameLayout) activityBinding.content.frame).setBackgroundColor(primaryColor);
            view.setBackgroundColor(primaryColor);
            rootLayout.setBackgroundColor(primaryColor);
        }
        if (currentTabView == view) {
            setTabAnimation(view);
            return;
        }
        removeFromParent(view);
        removeFromParent(currentTabView);
        if (fullscreen) {
            float toolbarHeight = activityBinding.toolbarLayout.getRoot().getHeight();
            view.setTranslationY(activityBinding.toolbarLayout.getRoot().getTranslationY() + toolbarHeight);
        } else {
            view.setTranslationY(0.0F);
        }
        setTabAnimation(view);
        view.requestFocus();
        currentTabView = view;
        hideToolbarAnimated();
    }

    // Undoes showCustomView: the tab shows again, screen-on is released, bars follow the
    // full-screen setting, the container is removed, video stops, the WebView is told, and the
    // orientation is restored. Without full state only the callback is told and cleared.
    public final void hideCustomView() {
        BrowserTab tab = getCurrentTabManager().getCurrentTab();
        if (customView != null && customViewCallback != null && tab != null) {
            tab.setVisibility(View.VISIBLE);
            try {
                customView.setKeepScreenOn(false);
            } catch (SecurityException ignored) {
            }
            applySystemBars(settings.isFullscreenEnabled(), false);
            View container = fullscreenContainer;
            if (container != null) {
                ViewGroup parent = (ViewGroup) container.getParent();
                if (parent != null) {
                    parent.removeView(fullscreenContainer);
                }
                fullscreenContainer.removeAllViews();
            }
            fullscreenContainer = null;
            customView = null;
            VideoView video = videoView;
            if (video != null) {
                video.stopPlayback();
                videoView.setOnErrorListener(null);
                videoView.setOnCompletionListener(null);
                videoView = null;
            }
            WebChromeClient.CustomViewCallback callback = customViewCallback;
            if (callback != null) {
                try {
                    callback.onCustomViewHidden();
                } catch (Exception ignored) {
                }
            }
            customViewCallback = null;
            setRequestedOrientation(originalOrientation);
            return;
        }
        WebChromeClient.CustomViewCallback callback = customViewCallback;
        if (callback != null) {
            try {
                callback.onCustomViewHidden();
            } catch (Exception ignored) {
            }
            customViewCallback = null;
        }
    }

    public final void openWebApp(String url, String title, Integer adStart, Integer adClose, Integer orientation,
            Integer multiMedia, Integer videoFullscreen) {
        Intent intent = new Intent().setClassName(this, "com.lorbevel.browser.ui.FullScreenWebApp.WebAppManager");
        intent.putExtra("webview_url", !url.startsWith("http://") && !url.startsWith("https://") ? "http://".concat(url) : url);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_imageurl", "");
        intent.putExtra("show_interstitialad_start", adStart);
        intent.putExtra("show_interstitialad_close", adClose);
        intent.putExtra("webview_orientation", orientation);
        intent.putExtra("webview_multi_media", multiMedia);
        intent.putExtra("webview_video_fullscreens", videoFullscreen);
        startActivity(intent);
    }

    // Starts WebViewActivity with the same URL prefixing. Private mode follows the incognito
    // field, and two extras are always false.
    public final void openWebView(String url, String title, boolean updateTitle, boolean adOnCreate, boolean adOnClose,
            Integer launchIntentFlag, Integer multiMedia, Integer videoFullscreen, Integer gamePortraitMode,
            boolean forceOpenWebView, String gameIconUrl) {
        String fullUrl = !url.startsWith("http://") && !url.startsWith("https://") ? "http://".concat(url) : url;
        Intent intent = new Intent().setClassName(this, "com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity");
        intent.putExtra("webview_url", fullUrl);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_title_update", updateTitle);
        intent.putExtra("launch_Intent", launchIntentFlag);
        intent.putExtra("webview_vmax_ad_oncreate", adOnCreate);
        intent.putExtra("webview_vmax_title_onclose", adOnClose);
        intent.putExtra("webview_admod_title_onclose", false);
        intent.putExtra("webview_private_mode", incognito);
        intent.putExtra("webview_multi_media", multiMedia);
        intent.putExtra("webview_video_fullscreens", videoFullscreen);
        intent.putExtra("webview_game_full_screen", false);
        intent.putExtra("webview_game_portrait_mode", gamePortraitMode);
        intent.putExtra("webview_game_icon_url", gameIconUrl);
        intent.putExtra("webview_force_open_webview", forceOpenWebView);
        startActivity(intent);
    }

    // Request code 35; a returned URL loads in the current tab.
    public final void openNotifications() {
        Intent intent = new Intent().setClassName(this, "com.lorbevel.browser.ui.Notification.NotificationManagerActivity");
        Bundle extras = new Bundle();
        extras.putBoolean("IsIncognito", incognito);
        intent.putExtras(extras);
        startActivityForResult(intent, 35);
    }

    // Opens settings with request code 34.
    public final void openSettingsForResult() {
        Intent intent = new Intent().setClassName(this, "com.lorbevel.browser.ui.Settings.SettingsActivity");
        intent.putExtra("IsIncognito", incognito);
        startActivityForResult(intent, 34);
        overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
    }

    // Request code 33; a returned URL loads in the current tab, and fragmentPosition selects the
    // page.
    public final void openSites(int fragmentPosition) {
        Intent intent = new Intent().setClassName(this, "com.lorbevel.browser.ui.Sites.SitesActivity");
        Bundle extras = new Bundle();
        extras.putBoolean("IsIncognito", incognito);
        intent.putExtra("FragmentPos", fragmentPosition);
        intent.putExtras(extras);
        startActivityForResult(intent, 33);
        overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
    }

    // Resets the current tab set to a single empty tab, drops saved state, wipes data through
    // clearAndFinish, and then ends the process with System.exit(1) so no in-memory state remains.
    final void panicExit() {
        getCurrentTabManager().initialize(this, "", false, true);
        getCurrentTabManager().switchToTab(0);
        getCurrentTabManager().clearSavedState();
        clearAndFinish();
        System.exit(1);
    }

    private void hideAppBarIfNeeded() {
        View appBar = activityBinding.home.appBar;
        ((AppBarLayout) appBar).setExpanded(((AppBarLayout) appBar).getTotalScrollRange() != 0);
    }

    // Stops a loading page or reloads a finished one.
    public static void onSearchAction(BrowserMainActivity activity) {
        activity.reloadOrRefresh();
    }

    // Makes the current mode's home page visible.
    public static void hideTabsBar(BrowserMainActivity activity) {
        activity.setBottomBarVisibility(View.VISIBLE);
    }

    // Accessors for helper classes that work on this activity.
    static ActivityMainBinding getBinding(BrowserMainActivity activity) {
        return activity.activityBinding;
    }

    static TextView getDownloadBadge(BrowserMainActivity activity) {
        return activity.downloadBadge;
    }

    static DownloadTaskManager getDownloadCounter(BrowserMainActivity activity) {
        return activity.downloadCounter;
    }

    // Returns the incognito controller whatever the current mode is.
    static TabController getCurrentTabsController(BrowserMainActivity activity) {
        return activity.incognitoTabsController;
    }

    static boolean isIncognitoMode(BrowserMainActivity activity) {
        return activity.incognito;
    }

    // Returns the normal controller.
    static TabController getSurveyTabController(BrowserMainActivity activity) {
        return activity.normalTabsController;
    }

    static SurveyMonkey getSurveyManager(BrowserMainActivity activity) {
        return activity.surveyManager;
    }

    static ToolbarContentBinding getToolbarBinding(BrowserMainActivity activity) {
        return activity.toolbarBinding;
    }

    static void setToolbarOffset(BrowserMainActivity activity, float offset) {
        activity.setToolbarTranslation(offset);
    }

    static void showClearDialogFromStatic(BrowserMainActivity activity) {
        activity.showClearDataDialog();
    }

    // Takes back the dark status bar of the secret tab list when the normal list or the browser
    // shows again.
    public final void hideTopBar() {
        applyLightStatusBar();
    }

    public final void hideIncognitoHome() {
        ((LinearLayout) activityBinding.incognitoHome.container).setVisibility(View.GONE);
    }

    // Replaces any pending request; only the newest one receives permission results.
    public final void requestPermission(int requestCode, PermissionCallback callback, HashMap permissions) {
        permissionHandler = new PermissionRequest(this, requestCode, callback, permissions);
    }

    public final LaunchActivity getIncognitoTabManager() {
        return incognitoTabManager;
    }

    // Bounds source for the next tab attach; consumed by the first animation that uses it.
    public final void setAnimationSource(ChunkDao source) {
        this.animationSource = source;
    }

    public final LaunchActivity getNormalTabManager() {
        return normalTabManager;
    }

    public final boolean isDarkTheme() {
        return darkTheme;
    }

    public final boolean isIncognito() {
        return incognito;
    }

    public final void onSwipeNone() {
        hideToolbarAnimated();
    }

    public final void onNoOpTabEvent(int index) {
    }

    public final void refreshAdsState() {
        tabListAdapter.notifyDataSetChanged();
    }

    public final void onNoOpRefresh() {
    }

    // Falls back to a count of 1 when there is no tab set.
    public final void updateTabCountBadge() {
        updateTabCount(getCurrentTabManager() != null ? getCurrentTabManager().size() : 1, incognito);
    }

    // Removes the tab at index through the tab-manager view.
    public final void selectTabAt(int index) {
        currentTabManager.updateTabCounts(index);
    }

    // Any data notification refreshes the home list.
    @Override
    public final void data(String s) {
        tabListAdapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    // Consumes every long click.
    @Override
    public final boolean onLongClick(View v) {
        return true;
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected final void onStart() {
        super.onStart();
    }

    // Only request codes 997, 998, 1004 and 1005 reach the callback; other results are dropped.
    @Override
    public final void onPermissionResult(int requestCode, boolean granted, PermissionCallback callback, Map permissions) {
        if (requestCode == 997 || requestCode == 998 || requestCode == 1004 || requestCode == 1005) {
            callback.onPermissionResult(requestCode, granted, permissions);
        }
    }

    public final boolean isPrivateBrowsing() {
        return incognito;
    }
}
