/*
 * Exercises the push messaging service end to end under Robolectric. Each test clears the data
 * singletons and points SettingsStore at a StandInServer on a free local port. It then hands a
 * payload or a fresh token to PushPlatform and runs the service the platform started, through
 * runStartedService. Finally it checks the stored notifications, the notifications shown, the
 * requests the server received and the saved token. AppFirebaseJobDispatcherTest calls
 * runStartedService too, so its rule is shared: call it only after the messaging service has been
 * started.
 */
package com.lorbevel.browser.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import app.browser.data.NotificationRepository;
import app.browser.data2.DataTestSupport;
import app.browser.data2.SettingsStore;
import com.lorbevel.browser.beans.NotificationBean;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PushPlatform;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Reset first, so that the SettingsStore fetched below and the stores the service reads
        // are built afresh for this test.
        DataTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; url() then gives the address the app must call.
        server = StandInServer.start(0);
        SettingsStore.getInstance(app).setServerUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Runs the service that the platform started with its intent, until the service stops itself.
    static void runStartedService(Application app) throws Exception {
        // the messaging service that the platform started (skipping any other service started meanwhile)
        Intent intent = shadowOf(app).getNextStartedService();
        // Each call takes the next intent off the started-service queue. Other services started in
        // the meantime are skipped. If the queue runs dry, the null intent makes getComponent()
        // throw instead of looping forever.
        while (!AppFirebaseMessagingService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        // The class comes from the intent's component, so exactly the component the platform
        // addressed is created.
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        // create and startCommand (flags 0, startId 1) follow a platform start. The service
        // finishes on its own, so the method waits until it has called stopSelf.
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        DataTestSupport.await(() -> shadowOf(service).isStoppedBySelf());
    }

    /**
     * Builds the data map that the service reads, with the push id, texts and launch URL as
     * strings. sft is the current time in a fixed pattern, and the US locale keeps its digits
     * ASCII whatever the default locale is.
     */
    private void deliver(String from, int pushId, String title, String text, String url) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("pushId", String.valueOf(pushId));
        data.put("title", title);
        data.put("description", text);
        data.put("launch_url", url);
        data.put("click_to_action", "browser");
        data.put("dr", "true");
        data.put("sab", "false");
        data.put("sft", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date()));
        // A started service is run only for a non-null result, since runStartedService needs one
        // in the queue.
        if (PushPlatform.deliverMessage(app, from, data) != null) {
            runStartedService(app);
        }
    }

    @Test
    public void pushIsStoredAcknowledgedAndShownOnceAndItsTapOpensTheUrl() throws Exception {
        deliver("sender", 101, "Final", "India won", "https://news.example/final");
        // The same pushId 101 arrives twice. The asserts below still expect one stored entry and
        // one notification, so the repeat is dropped.
        deliver("sender", 101, "Final", "India won", "https://news.example/final");

        List<NotificationBean> stored = NotificationRepository.getNotifications();
        assertEquals(1, stored.size());
        assertEquals("https://news.example/final", stored.get(0).getLaunchURL());
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        // getSavedIntent unwraps the notification's PendingIntent, giving the intent a tap would
        // launch.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(BrowserMainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://news.example/final", tap.getStringExtra("launchURL"));
        assertEquals(101, tap.getIntExtra("push_Id", 0));

        // The acknowledgement job runs within its ten-minute window and reports the push received.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // The report is sent off the test thread, so wait until the server has recorded it.
        DataTestSupport.await(() -> !server.received().isEmpty());
        StandInServer.Request ack = server.received().get(0);
        // form() gives the parsed form fields, so the acknowledgement carries pushId alone.
        assertEquals("/bba/noti/pushReceivedNew {pushId=101}", ack.path + " " + ack.form());

        // The tap opens the browser, which opens the pushed page in a tab and marks the push read.
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class, tap).setup().get();
        // The tab loads the page after the activity is set up, so poll the current web view's last
        // loaded URL.
        DataTestSupport.await(() -> "https://news.example/final".equals(
                shadowOf(browser.getCurrentTabManager().getCurrentTab().getWebView()).getLastLoadedUrl()));
        assertTrue(((NotificationBean) NotificationRepository.getNotifications().get(0)).isRead());
    }

    @Test
    public void newTokenIsSavedSubscribedToTheTopicsAndRegisteredWithTheBackend() throws Exception {
        PushPlatform.deliverNewToken(app);
        runStartedService(app);

        SettingsStore settings = SettingsStore.getInstance(app);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, settings.getDeviceGcmId());
        // Both requests are sent asynchronously. The wait also needs the stored appId to leave 0,
        // while the bodies still carry the appId of 0 that was sent.
        DataTestSupport.await(() -> settings.getAppId() != 0 && server.received().size() == 2);
        List<String> sent = new ArrayList<>();
        for (StandInServer.Request request : server.received()) {
            sent.add(request.path + " " + request.bodyText());
        }
        // The two requests may arrive in either order. Natural sorting fixes it:
        // "/bba/ver/updateGCM" comes before "/bba/ver/validateApp" because 'u' < 'v'.
        sent.sort(null);
        assertEquals(List.of("/bba/ver/updateGCM {\"gcmId\":\"" + token + "\",\"appId\":0}",
                "/bba/ver/validateApp {\"gcmId\":\"" + token + "\",\"appId\":0}"), sent);

        // Subscribed to the country's topic, the device gets its pushes and shows them.
        deliver("/topics/allindia", 102, "Budget", "Tax cut", "https://news.example/budget");
        // Exactly one notification is shown for the topic message delivered just above.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }
}
