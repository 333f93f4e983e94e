package webapp;

import android.content.Context;

/**
 * Which of the ten web-app screens (WebAppActivity0 to 9) are open. Each screen reports itself
 * when it is created and destroyed; WebAppManager asks for the slot to open a new web app in.
 */
public final class WebAppTracker {
    public static final int SLOTS = 10;
    private static WebAppTracker instance;
    // The order in which the slots were last opened; 0 means closed.
    private final long[] openedAt = new long[SLOTS];
    private long openCount;

    private WebAppTracker() {
    }

    public static synchronized WebAppTracker getInstance(Context context) {
        if (instance == null) {
            instance = new WebAppTracker();
        }
        return instance;
    }

    public synchronized void onCreated(int tabId) {
        openedAt[tabId] = ++openCount;
    }

    public synchronized void onDestroyed(int tabId) {
        openedAt[tabId] = 0;
    }

    /**
     * The first closed slot; when all ten are open, the one opened longest ago is reused.
     */
    public synchronized int nextSlot() {
        int oldest = 0;
        for (int slot = 0; slot < SLOTS; slot++) {
            if (openedAt[slot] == 0) {
                return slot;
            }
            if (openedAt[slot] < openedAt[oldest]) {
                oldest = slot;
            }
        }
        return oldest;
    }
}
