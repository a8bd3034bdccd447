package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stands in for Tencent Bugly's CrashReport (crash reporting to Tencent's servers), not served:
 * nothing is sent; a caught exception handed to it is written to android.util.Log.
 */
public final class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void postCatchedException(Throwable thr) {
        Log.w("CrashReport", "caught exception", thr);
    }

    /** Start-up options of the crash reporter. */
    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
        }
    }
}
