package utils;

import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Base of the states that the feed library's server feed maps to (VideosState, FadeTransition,
 * TextSizePreviewListener), and the touch helper of its vertical pager.
 */
public class FileUtils {

    /**
     * Swaps the event's x and y, each scaled to the other axis of the pager, so that a horizontal
     * ViewPager reads a vertical swipe as a horizontal one. Calling it twice restores the event.
     */
    public static void swapXY(ViewGroup pager, MotionEvent event) {
        float width = pager.getWidth();
        float height = pager.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
    }
}
