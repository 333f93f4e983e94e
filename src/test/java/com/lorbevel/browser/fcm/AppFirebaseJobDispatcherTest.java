package com.lorbevel.browser.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.browser.data2.DataTestSupport;
import app.browser.data2.SettingsStore;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.firebase.iid.FirebaseInstanceId;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PushPlatform;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseJobDispatcherTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // Jobs that an earlier test scheduled were dropped with its main looper's queue.
        new GooglePlayDriver(app).cancelAll();
        server = StandInServer.start(0);
        SettingsStore.getInstance(app).setServerUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // The delete_instance_id job, scheduled with a new token, keeps it for a day and then drops the
    // instance id when no push came in: the next token asked for is a new one.
    @Test
    public void tokenWithoutPushForADayIsDeleted() throws Exception {
        PushPlatform.deliverNewToken(app);
        AppFirebaseMessagingServiceTest.runStartedService(app);
        String token = SettingsStore.getInstance(app).getDeviceGcmId();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(13));
        Thread.sleep(200);
        assertEquals(token, FirebaseInstanceId.getInstance().getToken());

        // The app reads the wall clock: the token is made a day old.
        SettingsStore.getInstance(app).setDeviceGcmIdTime(System.currentTimeMillis() - Duration.ofHours(25).toMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(13));
        DataTestSupport.await(() -> !token.equals(FirebaseInstanceId.getInstance().getToken()));
        assertNotEquals(token, FirebaseInstanceId.getInstance().getToken());
    }
}
