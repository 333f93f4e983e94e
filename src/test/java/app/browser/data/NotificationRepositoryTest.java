/*
 * Tests the notification inbox against a local HTTP server set as the backend URL. It checks the
 * listing and age filtering of stored notifications, and the two report requests sent for push
 * IDs. Each test resets the singletons, builds a fresh repository, and stops the server
 * afterwards.
 */
package app.browser.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.browser.data2.DataTestSupport;
import app.browser.data2.SettingsStore;
import com.lorbevel.browser.beans.NotificationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationRepositoryTest {
    private StandInServer server;
    private NotificationRepository inbox;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(0);
        SettingsStore.getInstance(app).setServerUrl(server.url());
        inbox = NotificationRepository.getInstance(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The time is back-dated after addNotification and saved again with updateNotification, so the
     * age filter sees the given age. The other constructor arguments are the same for every push.
     */
    private NotificationBean push(String title, int pushId, long ageMillis) {
        NotificationBean bean = new NotificationBean(title, "", null, null, "browser", "https://x.example/", pushId,
                false, "true", "true", "0", "0", "false", false, "false");
        inbox.addNotification(bean);
        bean.setTime(System.currentTimeMillis() - ageMillis);
        inbox.updateNotification(bean);
        return bean;
    }

    private static List<String> titles(List beans) {
        List<String> titles = new ArrayList<>();
        for (Object bean : beans) {
            titles.add(((NotificationBean) bean).getTitle());
        }
        return titles;
    }

    @Test
    public void inboxListsOldestFirstAndDropsMessagesOlderThan30Days() {
        push("old", 101, TimeUnit.DAYS.toMillis(31));
        push("yesterday", 102, TimeUnit.DAYS.toMillis(1));
        push("week", 103, TimeUnit.DAYS.toMillis(7));
        // This reuses push ID 103, and the expected list keeps both week and now, so a repeated ID
        // does not replace the earlier message.
        push("now", 103, 0);
        // 31 days is past the 30-day limit, so old is dropped. The rest come oldest first: week (7
        // days), yesterday (1 day), now (0).
        assertEquals(List.of("week", "yesterday", "now"), titles(NotificationRepository.getNotifications()));
    }

    @Test
    public void openedAndReceivedReportsReachTheBackend() throws Exception {
        NotificationRepository.markRead(101);
        NotificationRepository.requestNotifications(102);
        DataTestSupport.await(() -> server.received().size() == 2);
        List<String> reports = new ArrayList<>();
        for (StandInServer.Request request : server.received()) {
            reports.add(request.path + " " + request.form());
        }
        // The two reports may arrive in either order, so they are sorted by natural string order
        // before comparing.
        reports.sort(null);
        assertEquals(List.of("/bba/noti/pushOpenedNew {pushId=102}", "/bba/noti/pushReceivedNew {pushId=101}"), reports);
    }
}
