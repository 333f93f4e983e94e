/*
 * Drives the app's start screens under Robolectric: each test builds an activity, taps its views
 * or moves its pager, then checks which screen it starts next and whether it finishes. Navigation
 * is read through nextStarted, which runs the main looper's pending work and then takes the next
 * intent the application recorded, so a test can feed that intent into the following screen. Timed
 * steps are reached by advancing the main looper's clock, not by waiting. Settings are written
 * through SettingsStore or the "settings" shared preferences before a screen is built, since the
 * screens read them while starting.
 */
package com.lorbevel.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.Download.DownloadManagerActivity;
import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;
import com.lorbevel.browser.ui.QuickAccess.Super.DownloadHelperActivity;
import com.lorbevel.browser.ui.Settings.ClearDataActivity;
import com.lorbevel.browser.ui.VideoView.VideoActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.browser.data.DownloadEngine;
import app.browser.data.HistoryManager;
import app.browser.data2.DatabaseHelper;
import app.browser.data2.DataTestSupport;
import app.browser.data2.SettingsStore;
import download.DownloadTestSupport;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * Robolectric's application, whose shadow records every activity the screens start.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The first test relies on a first-run state, so the singletons are reset before every
        // test rather than carried over from an earlier one.
        DataTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * idle() runs only the main-looper tasks already due, so starts posted with a delay stay
     * queued until a test advances the clock. This returns null when no start is recorded, which
     * the tests use to show that nothing has opened yet.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The intent a launcher icon sends; the splash tests start from it, and the notification
     * intents copy it and add extras.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    // The launcher's splash sends a first-time user to the welcome screen at once; once the first
    // run is over it waits the configured splash time and opens the browser.
    @Test
    public void splashOpensWelcomeFirstAndTheBrowserAfterTheSplashTimeLater() {
        // setup() takes the activity through create, start and resume, so the splash makes its
        // routing choice within this call.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher()).setup().get();
        Intent next = nextStarted();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // This is equality, not a bit test: the intent must carry exactly these two flags, and
        // CLEAR_TASK empties the task so back does not return to the splash.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(splash.isFinishing());

        SettingsStore settings = SettingsStore.getInstance(app);
        // With the first run ended and a 3000 ms splash time, the next splash waits instead of
        // routing at once.
        settings.disableFirstTimeUsers();
        settings.setSplashScreenTime(3000);
        splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher()).setup().get();
        // Nothing has started yet, because idle() only runs due tasks and the 3000 ms wait has not
        // passed.
        assertNull(nextStarted());
        // Advancing the looper clock by 3 s, equal to the 3000 ms set above, lets the delayed
        // start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(BrowserMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // A download notification's launch: a running download opens the download manager with the
    // notification's extras, a finished video opens the player on the downloaded file.
    @Test
    public void downloadNotificationOpensTheDownloadManagerOrThePlayer() throws Exception {
        // This gives a fresh download folder, used below as the task's target directory.
        File folder = DownloadTestSupport.reset(app);
        SettingsStore.getInstance(app).disableFirstTimeUsers();
        // Copying launcher() keeps its action and category. The extras mark a
        // download-notification launch for task 7 and file clip.mp4, and no isComplete is set, so
        // the download counts as still running.
        Intent running = new Intent(launcher()).putExtra("from", "DownloadNotification").putExtra("Notification", true)
                .putExtra("DownloadTaskID", 7L).putExtra("TaskId", 7).putExtra("FileName", "clip.mp4");
        Robolectric.buildActivity(SplashScreenActivity.class, running).setup();
        // Robolectric hands the started activities back latest first: the routed screen goes over
        // the browser that the splash opened.
        Intent manager = nextStarted();
        assertEquals(DownloadManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals(7, manager.getIntExtra("TaskId", 0));
        assertEquals("clip.mp4", manager.getStringExtra("FileName"));
        assertTrue(manager.getBooleanExtra("open_downloading", false));
        // The getter's default is true, so this passes only if the routing put isComplete in as
        // false.
        assertFalse(manager.getBooleanExtra("isComplete", true));
        assertEquals(BrowserMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The finished case needs a real task. Its int id is then sent both as the long
        // DownloadTaskID and as the int TaskId.
        int id = DownloadEngine.getInstance(app).addTask("http://localhost/clip.mp4", "clip.mp4", "localhost", "", folder.getPath() + "/");
        // new Intent(running) copies all of the running intent's extras, and the puts then replace
        // isComplete and both ids.
        Intent finished = new Intent(running).putExtra("isComplete", true).putExtra("DownloadTaskID", (long) id).putExtra("TaskId", id);
        Robolectric.buildActivity(SplashScreenActivity.class, finished).setup();
        Intent player = nextStarted();
        assertEquals(VideoActivity2.class.getName(), player.getComponent().getClassName());
        // The player's key is lower-case taskId and is read as a long, unlike the int TaskId extra
        // that was sent in.
        assertEquals(id, player.getLongExtra("taskId", 0));
        assertTrue(player.getStringExtra("url").endsWith("clip.mp4"));
    }

    // The welcome screen's link opens the privacy page; its button ends the first run and leads
    // through the guide to the browser.
    @Test
    public void welcomeLeadsThroughTheGuideToTheBrowser() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The conditions link starts the web view screen with the privacy page address in its
        // webview_url extra.
        welcome.findViewById(R.id.conditions).performClick();
        Intent privacy = nextStarted();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://www.company.example/privacy/privacy_policy.html", privacy.getStringExtra("webview_url"));

        // Each click's start is taken by its own nextStarted call, so the checks follow the order
        // of the clicks.
        welcome.findViewById(R.id.enter_mi).performClick();
        Intent guideIntent = nextStarted();
        assertEquals(AppGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The first-run flag is already off once the welcome screen leaves, before the guide is
        // shown.
        assertFalse(SettingsStore.getInstance(app).isFirstTimeUsers());

        // The guide is built from the very intent the welcome screen started, as the system would
        // launch it.
        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.enter_mi).performClick();
        assertEquals(BrowserMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    // The first-time users' screen seeds the quick-access tiles and leads to the three
    // on-boarding pages, whose button pages forward, is labelled for the last page there, and then
    // opens the browser.
    @Test
    public void firstTimeUsersLeadThroughTheOnBoardingPagesToTheBrowser() {
        FirstTimeUsersActivity firstTime = Robolectric.buildActivity(FirstTimeUsersActivity.class).setup().get();
        assertEquals("Welcome to Bharat Browser", ((TextView) firstTime.findViewById(R.id.welcome_txt)).getText().toString());
        // Five quick-access tiles are in the database once the screen has been set up.
        assertEquals(5, DatabaseHelper.getInstance(app).getAllQuickAccess().size());
        firstTime.findViewById(R.id.enter_mi).performClick();
        Intent next = nextStarted();
        // The started intent is read with default 0, so a missing changeCountry extra would fail
        // this check.
        assertEquals(36, next.getIntExtra("changeCountry", 0));
        assertFalse(SettingsStore.getInstance(app).isFirstTimeUsers());

        // The class is named in full because the OnBoardingActivity of this package, used in the
        // next test, is a different screen.
        com.lorbevel.browser.ui.QuickAccess.Super.OnBoardingActivity onBoarding = Robolectric.buildActivity(
                com.lorbevel.browser.ui.QuickAccess.Super.OnBoardingActivity.class, next).setup().get();
        ViewPager2 pager = onBoarding.findViewById(R.id.onboardingViewPager);
        TextView button = onBoarding.findViewById(R.id.buttonOnBoardingAction);
        assertEquals("Next", button.getText().toString());
        // Two clicks from page 0 reach page 2, the last of three, where the label changes.
        button.performClick();
        button.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Get Started", button.getText().toString());
        // The label change opens nothing; only the third click leaves for the browser.
        assertNull(nextStarted());
        button.performClick();
        assertEquals(BrowserMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(onBoarding.isFinishing());
    }

    // For a first-time user the on-boarding screen pages forward and, from its last page, ends
    // the first run and opens the browser; the download guide pages the same way.
    @Test
    public void onBoardingAndDownloadGuidePagesLeadToTheBrowser() {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // getBinding exposes the screen's view binding, so the pager and the button are reached
        // without ids.
        ViewPager2 pager = onBoarding.getBinding().viewPager;
        // Clicks one and two land on pages 1 and 2, and the loop checks each step.
        for (int page = 1; page < 3; page++) {
            onBoarding.getBinding().actionButton.performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals(onBoarding.getString(R.string.get_started), onBoarding.getBinding().actionButton.getText().toString());
        // Reaching the last page does not end the first run; only the final click turns the flag
        // off.
        assertTrue(SettingsStore.getInstance(app).isFirstTimeUsers());
        onBoarding.getBinding().actionButton.performClick();
        assertEquals(BrowserMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(SettingsStore.getInstance(app).isFirstTimeUsers());

        DownloadOnBoardActivity guide = Robolectric.buildActivity(DownloadOnBoardActivity.class).setup().get();
        // One click reaches page 1 and switches the label, so the second click already leaves for
        // the browser.
        guide.getBinding().actionButton.performClick();
        assertEquals(1, guide.getBinding().viewPager.getCurrentItem());
        assertEquals(guide.getString(R.string.get_started), guide.getBinding().actionButton.getText().toString());
        guide.getBinding().actionButton.performClick();
        assertEquals(BrowserMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    // For a returning user the on-boarding screen waits for the app-open ad; left and come back
    // to, it waits again and then opens the browser.
    @Test
    public void onBoardingLeftAndResumedStillOpensTheBrowser() {
        SettingsStore settings = SettingsStore.getInstance(app);
        settings.disableFirstTimeUsers();
        settings.setSplashScreenTime(3000);
        ActivityController<OnBoardingActivity> screen = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        // The screen's pause and resume callbacks run before the clock moves, and idleFor then
        // covers the 3000 ms set above.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(BrowserMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.get().isFinishing());
    }

    // The download help: one dot per page, the action hint only on the second page, back closes.
    @Test
    public void downloadHelpPagerShowsItsHintOnTheSecondPage() {
        DownloadHelperActivity help = Robolectric.buildActivity(DownloadHelperActivity.class).setup().get();
        ViewPager2 pager = help.findViewById(R.id.onboardingViewPager);
        // The hint layout is expected to show only at page index 1.
        View hint = help.findViewById(R.id.action_indication_layout);
        assertEquals(3, pager.getAdapter().getItemCount());
        // The cast to ViewGroup counts the indicator dots: one child for each adapter item, three
        // here.
        assertEquals(3, ((android.view.ViewGroup) help.findViewById(R.id.layoutOnboardingIndicators)).getChildCount());
        assertEquals(View.INVISIBLE, hint.getVisibility());
        // Index 1 is the second page, and moving on to index 2 hides the hint again.
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, hint.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.INVISIBLE, hint.getVisibility());
        help.findViewById(R.id.image_back).performClick();
        assertTrue(help.isFinishing());
    }

    // The manage-space screen that the system's app settings open clears the checked items and
    // then unchecks them; with nothing checked it asks for a choice.
    @Test
    public void manageSpaceClearsTheCheckedItems() throws Exception {
        String page = "http://news.example/";
        HistoryManager history = HistoryManager.getInstance(app);
        // One history entry and one cookie for the same page give both items something to clear.
        history.addHistoryEntry(null, page, "News");
        CookieManager.getInstance().setCookie(page, "session=1");
        // The component comes from the manifest's manageSpaceActivityName, the screen the system's
        // app settings launch for managing space.
        Intent manageSpace = new Intent().setClassName(app, app.getApplicationInfo().manageSpaceActivityName);
        ManageSpaceActivity screen = Robolectric.buildActivity(ManageSpaceActivity.class, manageSpace).setup().get();
        // With no box checked, submitting only shows a toast asking for a choice.
        screen.findViewById(R.id.clear_submit).performClick();
        assertEquals(screen.getString(R.string.select_items_to_clear), ShadowToast.getTextOfLatestToast());

        CheckBox historyBox = screen.findViewById(R.id.clear_history);
        historyBox.setChecked(true);
        ((CheckBox) screen.findViewById(R.id.clear_cookies)).setChecked(true);
        // Only history and cookies are checked; the other boxes stay unchecked.
        screen.findViewById(R.id.clear_submit).performClick();
        assertEquals(screen.getString(R.string.cleared_data), ShadowToast.getTextOfLatestToast());
        assertTrue(history.getAllHistory().isEmpty());
        assertNull(CookieManager.getInstance().getCookie(page));
        // After clearing, the history is empty, getCookie returns null for the page, and the
        // checked boxes are reset.
        assertFalse(historyBox.isChecked());
    }

    // A screen on the theme base restarts itself when the theme changes while it is away, and
    // comes back in the dark theme.
    @Test
    public void themeChangeRestartsTheScreenInTheDarkTheme() {
        // ClearDataActivity serves here as a screen built on the theme base.
        ActivityController<ClearDataActivity> controller = Robolectric.buildActivity(ClearDataActivity.class).setup();
        controller.pause();
        // The theme setting changes while the screen is paused. commit() writes at once, so
        // resume() reads the new value.
        app.getSharedPreferences("settings", 0).edit().putInt("Theme", 1).commit();
        controller.resume();
        // On resume the screen finishes and starts an intent for its own class instead of
        // recreating in place.
        assertTrue(controller.get().isFinishing());
        Intent restart = nextStarted();
        assertEquals(ClearDataActivity.class.getName(), restart.getComponent().getClassName());

        // Built from that restart intent, the new instance reads the changed setting when it is
        // created.
        ClearDataActivity dark = Robolectric.buildActivity(ClearDataActivity.class, restart).setup().get();
        TypedValue primary = new TypedValue();
        // With resolveRefs true the lookup follows references, so data holds the final color of
        // colorPrimary.
        dark.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(dark.getColor(R.color.original_black), primary.data);
        // The new instance does not restart again, since the theme it was built with matches the
        // setting.
        assertFalse(dark.isFinishing());
    }
}
