/*
 * Wraps notification storage and the two notification API calls behind a lazily created singleton.
 * Reads, inserts, updates and clears go to DatabaseHelper through the static appContext, while
 * requestNotifications and markRead go through the static apiService. Both statics are set only by
 * the constructor, so getInstance must run once before any of these methods.
 */
package app.browser.data;

import android.content.Context;

import app.browser.data2.DatabaseHelper;

import com.lorbevel.browser.beans.NotificationBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.ApiService;

public final class NotificationRepository {
    static NotificationRepository instance;
    static Context appContext;
    private static ApiService apiService;
    ArrayList items = new ArrayList();

    private NotificationRepository(Context context) {
        // Kept from the first getInstance call only; contexts passed to later calls are ignored.
        appContext = context;
        apiService = ApiService.getInstance(context);
    }

    /**
     * Static, but relies on apiService, which is null until getInstance has built the instance.
     */
    public static void requestNotifications(Integer num) {
        NotificationCallback notificationCallback = new NotificationCallback();
        apiService.requestNotifications(notificationCallback, num);
    }

    /**
     * Sorts in place, oldest first with SortComparator mode 2, the list DatabaseHelper returns. appContext must
     * already be set through getInstance.
     */
    public static List getNotifications() {
        List<NotificationBean> allNotifications = DatabaseHelper.getInstance(appContext).getAllNotifications();
        Collections.sort(allNotifications, new SortComparator(2));
        return allNotifications;
    }

    public final synchronized void addNotification(NotificationBean notificationBean) {
        DatabaseHelper.getInstance(appContext).insertNotification(notificationBean);
    }

    public static NotificationRepository getInstance(Context context) {
        if (instance == null) {
            NotificationRepository notificationRepository = new NotificationRepository(context);
            instance = notificationRepository;
        }
        return instance;
    }

    public static void markRead(Integer num) {
        NotificationAckCallback notificationAckCallback = new NotificationAckCallback();
        apiService.markNotificationRead(notificationAckCallback, num);
    }

    /**
     * Takes the same instance lock as addNotification and updateNotification, so these three do
     * not run at once; the static methods take no lock.
     */
    public final synchronized void clearNotifications() {
        ArrayList<NotificationBean> arrayList = this.items;
        if (arrayList != null && arrayList.size() > 0) {
            this.items.clear();
        }
        DatabaseHelper.getInstance(appContext).clearNotifications();
    }

    public final synchronized void updateNotification(NotificationBean notificationBean) {
        DatabaseHelper.getInstance(appContext).updateNotification(notificationBean);
    }
}
