package app.util;

import android.util.Log;

/**
 * The app's log, written to android.util.Log.
 */
public class Logger {

    private static final String TAG = "shop";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
