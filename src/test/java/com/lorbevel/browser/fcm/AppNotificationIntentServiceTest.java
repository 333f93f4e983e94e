/*
 * Checks the intent service's token-update path. The stored token is "stored-token", and an
 * on_token_update intent carries that same value as FcmID. Handling the intent saves
 * FirebaseInstanceId's current token and posts it to updateGCM on the StandInServer that
 * SettingsStore points at.
 */
package com.lorbevel.browser.fcm;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import app.browser.data2.DataTestSupport;
import app.browser.data2.SettingsStore;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppNotificationIntentServiceTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(0);
        SettingsStore.getInstance(app).setServerUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // The start's token update (as BrowserMainActivity sends it): a token that changed since the
    // stored one is saved and sent to the backend.
    @Test
    public void changedTokenIsSavedAndSentToTheBackend() throws Exception {
        SettingsStore settings = SettingsStore.getInstance(app);
        settings.setDeviceGcmId("stored-token");
        Intent update = new Intent(app, AppNotificationIntentService.class)
                .putExtra("on_token_update", true).putExtra("FcmID", "stored-token");
        // handleIntent runs onHandleIntent directly on the test thread. The upload still completes
        // later, hence the wait below.
        Robolectric.buildIntentService(AppNotificationIntentService.class, update).handleIntent();

        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, settings.getDeviceGcmId());
        // Exactly one request is expected: the token update, with no validation call.
        DataTestSupport.await(() -> server.received().size() == 1);
        StandInServer.Request sent = server.received().get(0);
        // appId is 0 because nothing in this test set one.
        assertEquals("/bba/ver/updateGCM {\"gcmId\":\"" + token + "\",\"appId\":0}", sent.path + " " + sent.bodyText());
    }
}
