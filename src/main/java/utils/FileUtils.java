package utils;

import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Base of the states that the feed library's server feed maps to (VideosState, FadeTransition,
 * TextSizePreviewListener), the touch helper of its vertical pager, the skin picker's choice, and
 * the starts of today, yesterday and a week ago that lists group their entries by.
 */
public class FileUtils {

    /**
     * The skin picked in the home settings' skin list (SkinAdapter.selectSkin): its position, and
     * whether one was picked. SkinBackgroundFragment saves the position when Set is pressed.
     */
    public static int skinPosition;
    public static boolean skinChanged;

    /** Local midnight that starts today, in epoch milliseconds. */
    public static long getTodayStart() {
        return dayStart(0);
    }

    /** Local midnight that starts yesterday. */
    public static long getYesterdayStart() {
        return dayStart(-1);
    }

    /** Local midnight seven days before today's. */
    public static long getLastWeekStart() {
        return dayStart(-7);
    }

    private static long dayStart(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, daysFromToday);
        return calendar.getTimeInMillis();
    }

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
