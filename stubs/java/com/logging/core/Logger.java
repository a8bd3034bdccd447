package com.logging.core;

import android.util.Log;

/**
 * Stands in for the static logging facade com.logging.core.Logger (not served): writes to
 * android.util.Log.
 */
public final class Logger {

    private static final String TAG = "Xinfeng";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
