package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stands in for the QQ SDK's Tencent (QQ sign-in through the QQ app), not served. It answers as an
 * installed QQ app whose user approves: sign-in completes at once with an openid for this app id (the
 * same on every sign-in) and an access token new to the request.
 */
public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        try {
            listener.onComplete(new JSONObject()
                    .put("ret", 0)
                    .put("openid", hex(appId + ":" + activity.getPackageName()).toUpperCase())
                    .put("access_token", hex(appId + ":" + scope + ":" + System.nanoTime()).toUpperCase())
                    .put("expires_in", 7776000));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage()));
        }
    }

    /** Sign-in answers at once, without an activity of QQ's, so no activity result is this SDK's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static String hex(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes()).toString().replace("-", "");
    }
}
