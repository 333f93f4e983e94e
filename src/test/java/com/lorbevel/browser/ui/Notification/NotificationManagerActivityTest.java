/*
 * Tests the stored-push inbox screen against a server started on a free port. The server's URL is
 * written into the settings store before each test, and the server records each request it
 * receives. Three pushes are put into the repository with backdated times, then the screen is
 * built. Its rows are read back as header and push titles to check grouping and order and the
 * folding of the Today group. The test also checks that a row opens WebViewActivity, that a second
 * tap sends an open report, and that delete all empties the inbox through the confirm dialog.
 */
package com.lorbevel.browser.ui.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.NotificationBean;
import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.browser.data.NotificationRepository;
import app.browser.data2.SettingsStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerActivityTest {
    /**
     * Started in startServer and stopped in stopServer, so each test gets its own server and its
     * own list of received requests.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; url() gives the resulting address, which the
        // app uses for its reports.
        server = StandInServer.start(0);
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).setServerUrl(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void push(NotificationRepository inbox, String title, int pushId, long ageMillis) {
        NotificationBean bean = new NotificationBean(title, "", null, null, "browser", "http://news.example/" + pushId,
                pushId, false, "true", "true", "0", "0", "false", false, "false");
        // The time is changed after the bean is added and written back with updateNotification, so
        // the stored time is the backdated one: age minus from now, e.g. three days places "old"
        // in the older group.
        inbox.addNotification(bean);
        bean.setTime(System.currentTimeMillis() - ageMillis);
        inbox.updateNotification(bean);
    }

    // Stored pushes are listed newest first under their headers; a group folds; a push opens its
    // page, and reports the open when opened again once read; delete all empties the inbox.
    @Test
    public void storedPushesAreListedOpenedAndDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationRepository inbox = NotificationRepository.getInstance(app);
        // Pushes are inserted out of id order with ages of 3 days, 2 seconds and 0, so the
        // expected listing shows ordering by time, not by insertion or id.
        push(inbox, "old", 101, TimeUnit.DAYS.toMillis(3));
        push(inbox, "earlier", 103, TimeUnit.SECONDS.toMillis(2));
        push(inbox, "latest", 102, 0);

        // The screen BrowserMainActivity.openNotifications starts (request 35).
        Intent intent = new Intent().setClassName(app, "com.lorbevel.browser.ui.Notification.NotificationManagerActivity");
        NotificationManagerActivity screen = Robolectric.buildActivity(NotificationManagerActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.notification_list);
        // Without an item animator, folding and unfolding change the rows at once, so titles()
        // reads the final state.
        list.setItemAnimator(null);
        // The newest push comes before "earlier" under Today, and the three-day-old push sits
        // under Old Notifications.
        assertEquals(List.of("Today", "latest", "earlier", "Old Notifications", "old"), titles(list));

        View todayHeader = list.getChildAt(0).findViewById(R.id.daysLayout);
        // Tapping the Today header hides its two rows but keeps the header; a second tap brings
        // them back in the same order.
        todayHeader.performClick();
        assertEquals(List.of("Today", "Old Notifications", "old"), titles(list));
        todayHeader.performClick();
        assertEquals(List.of("Today", "latest", "earlier", "Old Notifications", "old"), titles(list));

        // Child 0 is the Today header, so child 1 is the push row for "latest", push id 102.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://news.example/102", opened.getStringExtra("webview_url"));
        List<?> stored = NotificationRepository.getNotifications();
        // The last stored entry is checked, which the test expects to be the push just opened; it
        // must now be read.
        assertTrue(((NotificationBean) stored.get(stored.size() - 1)).isRead());
        // Gives any report from this first open time to arrive; none may reach the server, since
        // the push was unread when tapped.
        Thread.sleep(300);
        assertTrue(server.received().isEmpty());
        list.getChildAt(1).performClick();
        // Polls for up to ten seconds, running main-looper tasks between 20 ms sleeps, so a report
        // that depends on those tasks can go out before the check.
        long end = System.currentTimeMillis() + 10_000;
        while (server.received().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The open report goes to this path and carries the push id as a form field, here 102.
        assertEquals("/bba/noti/pushOpenedNew", server.received().get(0).path);
        assertEquals("102", server.received().get(0).form().get("pushId"));

        // Delete all asks first; the repository is empty and the empty-state view visible once the
        // dialog's confirm button is clicked.
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(NotificationRepository.getNotifications().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_item).getVisibility());
    }

    /**
     * measure(0, 0) passes unspecified specs so the list sizes to its content, and layout then
     * fixes a 1000 by 4000 area so rows are attached. It returns each attached row's header_title,
     * or notification_title for push rows, in screen order.
     */
    private static List<String> titles(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.header_title);
            // A row without a header title view is a push row.
            if (title == null) {
                title = row.findViewById(R.id.notification_title);
            }
            titles.add(title.getText().toString());
        }
        return titles;
    }
}
