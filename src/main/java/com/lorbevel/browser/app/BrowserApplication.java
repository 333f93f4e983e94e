/*
 * Sets up the application process. When the saved consent allows ad requests, it starts the Mobile
 * Ads SDK once and creates the app open ad manager. It also installs a chained crash handler,
 * builds the AppComponent and registers keyboard and memory callbacks. App open ads are shown when
 * a BrowserMainActivity is created, or when the process returns to the foreground with that
 * activity current. Both paths require the saved ad setting to be on and a network connection.
 */
package com.lorbevel.browser.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper;
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.google.android.gms.ads.MobileAds;

import common.AppDependency;
import core.AppModule;
import app.browser.BrowserUtils;
import app.browser.data2.SettingsStore;
import setup.ContextSetup;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All the setup and initialization for our application happens here.
 */
public class BrowserApplication extends Application implements Application.ActivityLifecycleCallbacks,
        DefaultLifecycleObserver {

    public static final int mode = 0;

    /**
     * Assigned in onCreate, so getComponent() returns null before the application has been
     * created.
     */
    private static AppComponent component2;

    @SuppressLint("StaticFieldLeak")
    private static BrowserApplication instance;

    /**
     * Shared static executor returned by getExecutor(), separate from the per-instance executor
     * field.
     */
    private static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    SettingsStore preferences;
    private AppOpenAdManager appOpenAdManager;
    private Activity currentActivity;
    /**
     * Together with adsInitialized, this keeps SDK initialization to a single attempt. getAndSet
     * flips the flag atomically, so a second onCreate call skips the block.
     */
    private AtomicBoolean adsInitStarted = new AtomicBoolean(false);
    private static boolean adsInitialized = false;
    /**
     * Filled by AppComponent.injectApplication with the module built in onCreate.
     */
    AppDependency component;

    /**
     * Throws ClassCastException if the application context is not a BrowserApplication. Otherwise
     * it only reads the component field.
     */
    public static void prepareComponent(Context context) {
        BrowserApplication application = (BrowserApplication) context.getApplicationContext();
        AppDependency dependency = application.component;
    }

    @Override
    protected final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex support as soon as the base context is attached, before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Must be set before the lifecycle callbacks run, because onActivityCreated and onResume
        // read it.
        preferences = SettingsStore.getInstance(this);
        instance = this;
        registerActivityLifecycleCallbacks(this);

        if (preferences.isCanRequestAds()) {
            try {
                if (!adsInitStarted.getAndSet(true) && !adsInitialized) {
                    // Initialize the Google Mobile Ads SDK.
                    MobileAds.initialize(this, new InitCompleteListener(this));

                    // Registers for process-level events, so onResume(LifecycleOwner) fires each
                    // time the app returns to the foreground.
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

                    // This is the only place the manager is created. When ads cannot be requested
                    // it stays null, and every ad path in this class then does nothing.
                    appOpenAdManager = new AppOpenAdManager(this, this);

                    adsInitialized = true;
                }
            } catch (Exception e) {
                // A failure is logged rather than rethrown. adsInitStarted stays true, so
                // initialization is not retried in this process.
                CrashLogHelper.logError(e, "INITIALIZE_ADMOB", "BrowserApplication", CrashLogLevel.ERROR);
            }
        }
        new ContextSetup(getApplicationContext());

        Thread.UncaughtExceptionHandler previousHandler;
        Thread.UncaughtExceptionHandler chainedHandler;

        // The new handler wraps whichever default handler was installed before, so crashes still
        // reach it.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        chainedHandler = new ChainedExceptionHandler(previousHandler);
        Thread.setDefaultUncaughtExceptionHandler(chainedHandler);

        // Follows the component's required order: set the module, build, then inject the
        // application.
        AppComponent builder = new AppComponent();
        builder.module(new AppModule(this));
        component2 = builder.build();
        component2.injectApplication(this);

        registerActivityLifecycleCallbacks(new BrowserLifecycleCallbacks(this));

        registerComponentCallbacks(new MemoryCallbacks(this));
    }

    public final boolean isAppOpenAdAvailable() {
        if (appOpenAdManager != null) {
            return appOpenAdManager.isAvailable();
        }
        return false;
    }

    public final void loadAppOpenAd(final Activity activity) {
        // Loading also requires the current ad consent, which may differ from what it was at
        // startup.
        if (appOpenAdManager != null && preferences.isCanRequestAds()) {
            AppOpenAdManager.requestLoad(appOpenAdManager, activity);
        }
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        // no-op
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // no-op
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // currentActivity is null until an activity has started while the manager exists, so the
        // instanceof check fails in that case.
        if (currentActivity instanceof BrowserMainActivity) {
            if (preferences.isAppOpenAdStatus() && BrowserUtils.isNetworkConnected(currentActivity)) {
                if (appOpenAdManager != null) {
                    AppOpenAdManager.showIfAvailable(appOpenAdManager, currentActivity);
                }
            }
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        // no-op
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        // no-op
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // no-op
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof BrowserMainActivity) {
            if (preferences.isAppOpenAdStatus() && BrowserUtils.isNetworkConnected(activity)) {
                if (appOpenAdManager != null) {
                    AppOpenAdManager.showIfAvailable(appOpenAdManager, activity);
                }
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // While an ad is on screen the tracked activity is left unchanged, so the ad's own
        // activity never replaces the browser activity.
        if (appOpenAdManager != null && !AppOpenAdManager.isShowing(appOpenAdManager)) {
            currentActivity = activity;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // no-op
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // no-op
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // no-op
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // no-op
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // no-op
    }

    static AppOpenAdManager getAppOpenAdManager(BrowserApplication application) {
        return application.appOpenAdManager;
    }

    public static AppComponent getComponent() {
        return component2;
    }

    public static BrowserApplication getInstance() {
        return instance;
    }

    public static ExecutorService getExecutor() {
        return singleThreadExecutor;
    }
}
