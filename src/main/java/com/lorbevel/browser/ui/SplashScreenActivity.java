/*
 * Runs at app start. It loads the app-open ad, shows the splash layout when the ad status is on,
 * refreshes the source cache when no remote-config country is stored, adjusts the locale and
 * preloads quick-access items. Then it either waits on a countdown timer or goes straight to
 * launchNextScreen, which opens the welcome screen for first-time users or the main browser.
 * Download notification taps arrive with extras that handleIntent uses to cancel the notification
 * and open the file, a video player or the download manager. The timer is cancelled on pause,
 * restarted from its full length on resume, and rebuilt on restart.
 */
package com.lorbevel.browser.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.downloader.report.ReportStructure;
import com.lorbevel.browser.ui.Download.DownloadManagerActivity;
import com.lorbevel.browser.ui.VideoView.VideoActivity2;
import app.browser.data.QuickAccessController;
import app.browser.data.SourceSeeder;
import download.DownloadTaskManager;
import app.browser.data2.SettingsStore;
import app.browser.UrlUtils;

import java.util.Locale;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Countdown shared by onCreate, onPause, onResume and onRestart; it stays null when the splash
     * time is zero or less.
     */
    OnBoardingCountDownTimer splashTimer;
    SettingsStore settings;
    Application application;
    private DownloadTaskManager downloadRepo;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(1024, 1024);
        // Assigned before the posted runnable can run, since handleIntent reads downloadRepo.
        downloadRepo = DownloadTaskManager.getInstance(getApplicationContext());
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("from");
        if (stringExtra != null && !stringExtra.equals("") && intent.getBooleanExtra("Notification", false)) {
            // Posting to the main looper defers the runnable until after onCreate and the current
            // lifecycle step return. The runnable receives this activity and its launch intent.
            new Handler(Looper.getMainLooper()).post( new MultiTaskRunnable(8, this, intent));
        }
        settings = SettingsStore.getInstance(this);
        application = getApplication();
        ((BrowserApplication) application).loadAppOpenAd(this);
        if(settings.isAppOpenAdStatus())
        {
            // Without the ad status, no layout is set and the activity has no content view.
            setContentView(R.layout.splash_activity);
            ImageView blueSkyLogo = findViewById(R.id.blueSkyLogo);
            blueSkyLogo.setImageResource(R.drawable.splash_screen_new);
        }
        settings.setRateUsPopUpStatus(false);
        // A cache refresh is requested only while no remote-config country is stored yet.
        if(settings.getRemoteConfigCountry().isEmpty()) {
            SourceSeeder.getInstance(this).refreshCache();
        }
        String defautlaSystemLanguage = Locale.getDefault().getLanguage();
        // When the default language code is "in", that same code is set again as the JVM default
        // and written into this activity's resource configuration.
        if(defautlaSystemLanguage.equals("in"))
        {
            Locale locale = new Locale(defautlaSystemLanguage);
            Locale.setDefault(locale);
            Resources resources = this.getResources();
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        QuickAccessController.getInstance(this).loadAffinityItems(this,null);

        // A positive splash time starts the timer with that value. Zero or a negative value skips
        // the wait and leaves at once.
        if (settings.getSplashScreenTime() > 0) {
            splashTimer = new OnBoardingCountDownTimer(this, settings.getSplashScreenTime());
            splashTimer.start();
        } else launchNextScreen();
    }


    public final void launchNextScreen() {
        SettingsStore settings = SettingsStore.getInstance(this);
        Context applicationContext = (Application) getApplicationContext();
        Intent intent;

        if (settings.isFirstTimeUsers()) {
            intent = new Intent(applicationContext, WelcomeActivity.class);
        } else {
            intent = new Intent(applicationContext, BrowserMainActivity.class);
        }

        intent.setFlags(268468224);
        // The next screen is started from the application context with a fixed flag set, and the
        // splash is finished so back does not return to it.
        applicationContext.startActivity(intent);
        finish();
    }

    /**
     * Does nothing unless "from" is non-empty. With Notification and isComplete both true it opens
     * a finished download. With Notification alone it forwards to the download manager.
     */
    public static void handleIntent(SplashScreenActivity splashActivity, Intent intent) {
        splashActivity.getClass();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("from");
            if (stringExtra != null && !stringExtra.equals("")) {
                boolean booleanExtra = intent.getBooleanExtra("Notification", false);
                boolean booleanExtra1 = intent.getBooleanExtra("isComplete", false);
                if (booleanExtra && booleanExtra1) {
                    long longExtra = intent.getLongExtra("DownloadTaskID", -1L);
                    // TaskId is read from this activity's own launch intent, while DownloadTaskID
                    // comes from the intent passed in; the two ids are used for different lookups
                    // below.
                    int intExtra = splashActivity.getIntent().getIntExtra("TaskId", 0);
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(splashActivity);
                    int i = (int)longExtra;
                    // Completed-download notifications use the tag "Complete" and DownloadTaskID
                    // plus 100. For example, id 5 cancels ("Complete", 105); the missing-extra
                    // default of -1 gives 99.
                    notificationManager.cancel("Complete", i + 100);

                    // A TaskId of 0 or less, or no report for it, stops here after the
                    // notification has been cancelled.
                    if (intExtra > 0) {
                        ReportStructure report = splashActivity.downloadRepo.getReport(intExtra);
                        if (report == null) {
                            return;
                        }
                        String savePath = report.saveAddress;
                        // A substring test anywhere in the save path, not only at its end. Listed
                        // video and audio types go to the player; every other file is handed to
                        // UrlUtils.openFile.
                        if (savePath.contains(".3gp") || savePath.contains(".mpg") || savePath.contains(".m3u8")
                                || savePath.contains(".mpeg") || savePath.contains(".mpe") || savePath.contains(".mp4") || savePath.contains(".avi")
                                || savePath.contains(".wav") || savePath.contains(".aac")) {
                            Intent playerIntent = new Intent(splashActivity, VideoActivity2.class);
                            playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            playerIntent.putExtra("from", stringExtra);
                            // The player gets DownloadTaskID as a long. Its url and name come from
                            // a second report looked up by that id cast to int, and are left out
                            // if the lookup returns null.
                            playerIntent.putExtra("taskId", longExtra);
                            DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance(splashActivity);
                            int i2 = (int)longExtra;
                            ReportStructure report1 = downloadTaskManager.getReport(i2);
                            if (report1 != null) {
                                playerIntent.putExtra("url", report1.saveAddress);
                                playerIntent.putExtra("name", report1.name);
                            }
                            playerIntent.putExtra("isPrivateFolder", false);
                            splashActivity.finish();
                            splashActivity.startActivity(playerIntent);
                        } else {
                            UrlUtils.openFile(splashActivity, report.saveAddress);
                        }
                    }
                } else if (booleanExtra) {
                    // In-progress notifications are cancelled untagged, using DownloadTaskID
                    // itself as the id.
                    long intExtra2 = intent.getLongExtra("DownloadTaskID", -1L);
                    int i3 = (int)intExtra2;
                    NotificationManagerCompat.from(splashActivity).cancel(i3);
                    Intent downloadsIntent = new Intent(splashActivity, DownloadManagerActivity.class);
                    downloadsIntent.putExtra("Notification", intent.getBooleanExtra("Notification", false));
                    downloadsIntent.putExtra("TaskId", intent.getIntExtra("TaskId", 0));
                    downloadsIntent.putExtra("FileName", intent.getStringExtra("FileName"));
                    downloadsIntent.putExtra("from", intent.getStringExtra("from"));
                    // Without an open_downloading extra, the download manager is told to open the
                    // downloading view, since the default here is true; isComplete is always
                    // forwarded as false.
                    downloadsIntent.putExtra("open_downloading", intent.getBooleanExtra("open_downloading", true));
                    downloadsIntent.putExtra("isComplete", false);
                    splashActivity.finish();
                    splashActivity.startActivity(downloadsIntent);
                }
            }
        }
    }


    @Override
    protected final void onPause() {
        super.onPause();
        // Stops the countdown so leaving the screen does not launch the next activity from the
        // background.
        CountDownTimer countDownTimer = splashTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // CountDownTimer.start restarts from the full duration. Because onResume also follows
        // onCreate, the first timer is restarted once right after it begins.
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer.start();
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }

    @Override
    protected final void onRestart() {
        super.onRestart();
        // Builds a fresh timer; onResume then runs after onRestart and restarts it again. With a
        // non-positive time it leaves immediately, as in onCreate.
        if (settings.getSplashScreenTime() > 0) {
            splashTimer = new OnBoardingCountDownTimer(this, settings.getSplashScreenTime());
            splashTimer.start();
        } else launchNextScreen();
    }
}
