package com.logging.logger;

import android.util.Log;

/**
 * Stands in for the static logging facade com.logging.logger.Logger (not served): writes to
 * android.util.Log.
 */
public final class Logger {

    private static final String TAG = "Xinfeng";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
