package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.UUID;

/**
 * Stands in for the WeChat SDK's WXAPIFactory, not served. The api it makes answers as an installed
 * WeChat app whose user approves: registration succeeds, and a sign-in request is answered at once
 * with an openid and unionid for this app (the same on every sign-in) and tokens new to the request.
 */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(SendAuth.Req req, SendAuth.Handler handler) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.openId = "o" + hex(appId + ":" + context.getPackageName());
                resp.unionId = "u" + hex(context.getPackageName());
                resp.accessToken = hex(appId + ":" + req.scope + ":" + System.nanoTime());
                resp.refreshToken = hex(resp.accessToken);
                resp.expiresIn = 7200;
                handler.onResp(resp);
                return true;
            }
        };
    }

    private static String hex(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes()).toString().replace("-", "");
    }
}
