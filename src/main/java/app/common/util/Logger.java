/*
 * Static logging helpers that forward to android.util.Log behind one shared switch.
 */
package app.common.util;

import android.util.Log;

/**
 * Logging switch shared by the SDK parts. Nothing is written while enabled is false.
 */
public class Logger {
    public static final String TAG = "fcm";

    /**
     * A mutable global; setting it to false silences every print, info and error call at once.
     */
    public static boolean enabled = true;

    public static void print(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            // String.valueOf writes a null message as "null" instead of passing null on.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
