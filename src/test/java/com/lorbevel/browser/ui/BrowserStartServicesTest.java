/*
 * Exercises work the browser activity does as it starts: a remote-config fetch whose values land
 * in the settings store and steer searches, the install-referrer step, and the feedback survey's
 * result. Each test resets the shared singletons before and after it, and teardown clears the
 * system property that carries the config URL, so one test's fetched or activated settings never
 * reach another. Activities are started with setup and then a drained main looper. A nested
 * InstallReferrerClient subclass answers the referrer library synchronously, so its results can be
 * asserted right after the task runs.
 */
package com.lorbevel.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.bharat.browser.R;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import app.browser.data2.DataTestSupport;
import app.browser.data2.SettingsStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserStartServicesTest {

    @Before
    public void setUp() throws Exception {
        // Clearing the singletons first gives each test a settings store with no values left by
        // earlier tests.
        DataTestSupport.resetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("standin.remoteconfig.url");
        DataTestSupport.resetSingletons(); // no activated config for later tests
    }

    private static BrowserMainActivity start() {
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserMainActivity.class)).setup().get();
        // Idling runs the start work the activity posts to the main looper before the test
        // inspects anything.
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    // The start fetches the config server's values (its data file) and saves them where the
    // browser reads them: a search typed afterwards goes to the configured engine. With the server
    // stopped and nothing activated, the start completes with the code's own fallbacks.
    @Test
    public void remoteConfigOfTheServerIsSavedIntoTheSettingsAtStart() throws Exception {
        // The expected values come from the same data file the config server serves, so the
        // assertions follow that file rather than fixed literals.
        JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/data/remote_config.json")),
                StandardCharsets.UTF_8));
        StandInServer server = StandInServer.start(0);
        System.setProperty("standin.remoteconfig.url", server.url());
        BrowserMainActivity browser = start();
        SettingsStore settings = SettingsStore.getInstance(browser);
        // The splash time reads 0 until the fetched config is saved, as the offline half asserts,
        // so a nonzero value marks the fetch as done; the server is stopped only after that.
        DataTestSupport.await(() -> settings.getSplashScreenTime() != 0);
        server.stop();
        assertEquals(file.getLong("splash_screen_timer"), settings.getSplashScreenTime());
        assertEquals(file.getString("data_server_record_url"), settings.getDataServerCountUpdateUrl());
        JSONObject ads = file.getJSONObject("browser_ads");
        assertEquals(ads.getInt("ads_display_count"), settings.getIadCount());
        assertEquals(ads.getInt("new_tab_ad_position"), settings.getNewTabAdPosition());
        assertEquals(ads.getBoolean("interstital_ads_enable"), settings.isInterstitialAdEnable());
        browser.performSearch("cute cats");
        // The typed query is appended with its space encoded as a plus: "cute cats" becomes
        // "cute+cats" after the configured engine URL.
        assertEquals(file.getString("global_search_engine_url") + "cute+cats", lastLoadedUrl(browser));

        // The property still names the stopped server, so the second start's fetch gets no answer
        // and, after the reset, no earlier values remain activated. Waiting for the fallback count
        // URL marks that branch as taken, and search then falls back to Google.
        DataTestSupport.resetSingletons();
        BrowserMainActivity offline = start();
        SettingsStore fallback = SettingsStore.getInstance(offline);
        DataTestSupport.await(() -> fallback.getDataServerCountUpdateUrl().equals("https://backup-endpoint.example"));
        assertEquals(0, fallback.getSplashScreenTime());
        offline.performSearch("cute cats");
        assertEquals("https://www.google.com/search?q=cute+cats", lastLoadedUrl(offline));
    }

    /**
     * Idling first lets the load queued by performSearch reach the web view before its last URL is
     * read.
     */
    private static String lastLoadedUrl(BrowserMainActivity browser) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(browser.getCurrentTabManager().getCurrentTab().getWebView()).getLastLoadedUrl();
    }

    // The Play Store's install referrer: its UTM values are saved, the install is logged as
    // non-organic and the referrer is not asked again.
    @Test
    public void installReferrerUtmIsSavedAndLogged() {
        BrowserMainActivity browser = start();
        Bundle details = new Bundle();
        // Three UTM pairs share one query string, and each value is expected in its own setting.
        details.putString("install_referrer", "utm_source=partner&utm_medium=cpc&utm_campaign=launch");
        // The start's referrer task, run with the Play Store's client.
        new MultiTaskRunnable(4, browser, new PlayStoreReferrer(new ReferrerDetails(details))).run();

        SettingsStore settings = SettingsStore.getInstance(browser);
        assertEquals("partner", settings.getInstallUtmSource());
        assertEquals("cpc", settings.getInstallUtmMedium());
        assertEquals("launch", settings.getInstallUtmCampaign());
        assertTrue(settings.isCheckedInstallReferrer());
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(browser).getLoggedEvents();
        // Only the newest logged event is checked, so events logged earlier during the start do
        // not affect the assertion.
        assertEquals("non_organic_install", events.get(events.size() - 1).name);
    }

    // The feedback tab opens the survey (the SDK shows nothing here); a completed survey hides
    // the tab and shows the thank-you popup.
    @Test
    public void completedSurveyHidesTheFeedbackTabAndThanks() {
        BrowserMainActivity browser = start();
        View feedback = browser.findViewById(R.id.feedback_img_container);
        feedback.performClick();
        // Request code 0 with RESULT_OK and no data is the result this test hands the activity for
        // a completed survey.
        browser.onActivityResult(0, Activity.RESULT_OK, null);

        assertEquals(View.GONE, feedback.getVisibility());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.feedback_ok));
        assertTrue(SettingsStore.getInstance(browser).isCustomerRessmStatus());
    }

    // The Play Store's side of the referrer connection (the library binds to its service).
    private static final class PlayStoreReferrer extends InstallReferrerClient {
        /**
         * getInstallReferrer hands this back unchanged, so the referrer string put in the bundle
         * is exactly what the task reads.
         */
        private final ReferrerDetails details;

        PlayStoreReferrer(ReferrerDetails details) {
            this.details = details;
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void startConnection(InstallReferrerStateListener listener) {
            // The listener is called inside startConnection itself, before it returns, with no
            // service binding, which lets the test assert right after run().
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
        }

        @Override
        public void endConnection() {
        }

        @Override
        public ReferrerDetails getInstallReferrer() {
            return details;
        }
    }
}
