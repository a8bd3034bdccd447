package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stands in for the configuration of Tencent XG push (XGPushConfig), not served: the settings are
 * taken and nothing connects anywhere.
 */
public final class XGPushConfig {

    private XGPushConfig() {
    }

    public static void enableDebug(Context context, boolean debug) {
    }

    public static void setAccessId(Context context, long accessId) {
    }

    public static void setAccessKey(Context context, String accessKey) {
    }
}
