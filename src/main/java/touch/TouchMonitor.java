package touch;

import android.os.SystemClock;

/**
 * Remembers when the user last touched a tab card.
 */
public final class TouchMonitor {
    private static long lastTouchTime;

    private TouchMonitor() {
    }

    public static void notifyTouch() {
        lastTouchTime = SystemClock.uptimeMillis();
    }
}
