package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stands in for the WeChat SDK's WXAPIFactory, not served. There is no WeChat app on this machine,
 * so the api it makes refuses registration.
 */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }
        };
    }
}
