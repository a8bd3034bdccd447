package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

/**
 * Stands in for Tencent MTA analytics (StatService, which reports to Tencent's servers), not served:
 * the calls are taken and nothing is sent.
 */
public final class StatService {

    private StatService() {
    }

    public static void startStatService(Context context, String appKey, String sdkVersion) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }
}
