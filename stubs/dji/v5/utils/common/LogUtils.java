// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.utils.common;

import android.content.Context;
import android.util.Log;

/** Logs go to logcat once enabled. */
public final class LogUtils {
    private static volatile boolean enabled;

    private LogUtils() {
    }

    /** Logcat needs no set-up. */
    public static void initLog(Context context) {
    }

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static String getTag(Object owner) {
        return owner.getClass().getSimpleName();
    }

    public static void i(String tag, Object... messages) {
        if (enabled) {
            StringBuilder text = new StringBuilder();
            for (Object message : messages) {
                text.append(message).append(' ');
            }
            Log.i(tag, text.toString().trim());
        }
    }
}
