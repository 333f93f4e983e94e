/*
 * Gates Android error logging on a private static LEVEL that only the static initializer sets, to
 * error, so both methods write to Log.e.
 */
package vast.log;

import android.util.Log;

public abstract class VastLogger {

    private static String TAG = "VAST";
    public static final int LEVEL_NONE = 0;

    /**
     * Levels from most to least verbose; a message is logged when LEVEL is at or below its level.
     */
    public enum LOG_LEVEL {
        verbose(1), debug(2), info(3), warning(4), error(5), none(6);

        private final int value;

        LOG_LEVEL(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static LOG_LEVEL LEVEL ;

    static{
        LEVEL = LOG_LEVEL.error;
    }

    public static void logWrapLimitExceeded()
    {
        // The check passes when LEVEL's value is at most 5, the value of error.
        if (LEVEL.getValue() <= LOG_LEVEL.error.getValue()) {
            Log.e("VASTProcessor", "VAST wrapping exceeded max limit of 5.");
        }
    }
    /**
     * Passes the caller's tag, message and exception straight to Log.e.
     */
    public static void logError(String tag_,String msg,Exception ex) {
        if (LEVEL.getValue() <= LOG_LEVEL.error.getValue()) {
            Log.e(tag_,msg,ex);
        }
    }

}
