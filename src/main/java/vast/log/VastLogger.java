package vast.log;

import android.util.Log;

import com.velsalin.fireworklibrary.vast.util.VASTLog;

public abstract class VastLogger {

    private static String TAG = "VAST";
    public static final int LEVEL_NONE = 0;

    private static VASTLog.LOG_LEVEL LEVEL ;

    static{
        LEVEL = VASTLog.LOG_LEVEL.error;
    }

    public static void logWrapLimitExceeded()
    {
        // Logs only when LEVEL's value is at or below error's. LEVEL is set to error once, at class
        // load.
        if (LEVEL.getValue() <= VASTLog.LOG_LEVEL.error.getValue()) {
            Log.e("VASTProcessor", "VAST wrapping exceeded max limit of 5.");
        }
    }
    public static void logError(String tag_,String msg,Exception ex) {
        if (LEVEL.getValue() <= VASTLog.LOG_LEVEL.error.getValue()) {
            Log.e(tag_,msg,ex);
        }
    }

}
