/*
 * Fans page snapshots out to registered listeners on the main thread. A caller posts a message
 * with what 50 and a PageSnapshot as obj to getHandler(). MainHandler then calls notifyListeners,
 * which passes the snapshot to each listener in the order they were added.
 */
package app.browser;

import android.os.Handler;
import android.os.Looper;

import com.lorbevel.browser.ui.BrowserMainActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class BrowserEventHub {
    public static BrowserEventHub instance;
    private final Handler handler = new MainHandler(this, Looper.getMainLooper());
    private final ArrayList listeners = new ArrayList();

    private BrowserEventHub() {
    }

    /**
     * Each listener is cast to the browser's main activity class, so only instances of that class
     * may be added. The list is iterated directly, so it must not change during a notification.
     */
    static void notifyListeners(BrowserEventHub hub, PageSnapshot pageSnapshot) {
        Iterator it = hub.listeners.iterator();
        while (it.hasNext()) {
            ((BrowserMainActivity) ((BrowserEventListener) it.next())).handleDatabaseUpdate(pageSnapshot);
        }
    }

    public static BrowserEventHub getInstance() {
        if (instance == null) {
            instance = new BrowserEventHub();
        }
        return instance;
    }

    public final void addListener(BrowserEventListener browserEventListener) {
        ArrayList listeners = this.listeners;
        // Duplicates are refused by equals, so a listener is notified at most once per snapshot.
        if (!listeners.contains(browserEventListener)) {
            listeners.add(browserEventListener);
        }
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final void removeListener(BrowserEventListener browserEventListener) {
        this.listeners.remove(browserEventListener);
    }
}
