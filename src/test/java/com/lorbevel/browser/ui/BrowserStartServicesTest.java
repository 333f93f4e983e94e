package com.lorbevel.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.browser.data2.DataTestSupport;
import app.browser.data2.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class BrowserStartServicesTest {

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
    }

    @After
    public void tearDown() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
    }

    private static BrowserMainActivity start() {
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserMainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    // The config values read at the start are saved where the browser reads them; a data-server
    // URL too short to be one gives the fixed endpoint.
    @Test
    public void remoteConfigIsSavedIntoTheSettingsAtStart() {
        Map<String, Object> config = new HashMap<>();
        config.put("browser_ads", "{\"ads_delay_timer_secs\":\"45\",\"ads_display_count\":\"3\","
                + "\"interstital_ads_enable\":\"false\",\"app_open_ad\":\"true\",\"home_apps_ad\":\"false\","
                + "\"new_tab_ad\":\"true\",\"new_tab_ad_position\":\"2\",\"video_download_ad\":\"false\","
                + "\"status_saver_ad\":\"false\",\"news_activity_ad\":\"true\",\"app_open_ad_timer_secs\":\"20\"}");
        config.put("survey_monkey_enable", true);
        config.put("survey_monkey_times_per_day", 2);
        config.put("global_search_engine_url", "https://search.example/?q=");
        config.put("data_server_record_url", "x");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);

        SettingsStore settings = SettingsStore.getInstance(start());
        assertEquals(3, settings.getIadCount());
        assertEquals(45, settings.getIadDelaySecs());
        assertFalse(settings.isInterstitialAdEnable());
        assertTrue(settings.isRemoteSmStatus());
        assertEquals(2, settings.getRemoteSmTimesPerDay());
        assertEquals("https://search.example/?q=", settings.getGlobalEngineUrl());
        assertEquals("https://backup-endpoint.example", settings.getDataServerCountUpdateUrl());
    }

    // The Play Store's install referrer: its UTM values are saved, the install is logged as
    // non-organic and the referrer is not asked again.
    @Test
    public void installReferrerUtmIsSavedAndLogged() {
        BrowserMainActivity browser = start();
        Bundle details = new Bundle();
        details.putString("install_referrer", "utm_source=partner&utm_medium=cpc&utm_campaign=launch");
        // The start's referrer task, run with the Play Store's client.
        new MultiTaskRunnable(4, browser, new PlayStoreReferrer(new ReferrerDetails(details))).run();

        SettingsStore settings = SettingsStore.getInstance(browser);
        assertEquals("partner", settings.getInstallUtmSource());
        assertEquals("cpc", settings.getInstallUtmMedium());
        assertEquals("launch", settings.getInstallUtmCampaign());
        assertTrue(settings.isCheckedInstallReferrer());
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(browser).getLoggedEvents();
        assertEquals("non_organic_install", events.get(events.size() - 1).name);
    }

    // The feedback tab opens the survey (the SDK shows nothing here); a completed survey hides
    // the tab and shows the thank-you popup.
    @Test
    public void completedSurveyHidesTheFeedbackTabAndThanks() {
        BrowserMainActivity browser = start();
        View feedback = browser.findViewById(R.id.feedback_img_container);
        feedback.performClick();
        browser.onActivityResult(0, Activity.RESULT_OK, null);

        assertEquals(View.GONE, feedback.getVisibility());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.feedback_ok));
        assertTrue(SettingsStore.getInstance(browser).isCustomerRessmStatus());
    }

    // The Play Store's side of the referrer connection (the library binds to its service).
    private static final class PlayStoreReferrer extends InstallReferrerClient {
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
