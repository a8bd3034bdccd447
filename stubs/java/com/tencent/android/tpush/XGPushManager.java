package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stands in for Tencent XG push (XGPushManager, which registers with Tencent's push servers), not
 * served: nothing is registered and no push ever arrives.
 */
public final class XGPushManager {

    private XGPushManager() {
    }

    public static void registerPush(Context context) {
    }

    public static void setTag(Context context, String tagName) {
    }
}
