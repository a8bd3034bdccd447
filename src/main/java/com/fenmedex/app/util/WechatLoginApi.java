/*
 * Sends an openid and access token to db_agent2/wechat_login through ApiClient, with platform 0
 * and the current language code.
 */
package com.fenmedex.app.util;

import com.fenmedex.app.api.DeviceListener;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatLoginApi extends ApiClient {

    public void loginWechat(String openid, String accessToken, DeviceListener listener) {

        JSONObject param = new JSONObject();
        try {
            param.put("access_token", accessToken);
            param.put("openid", openid);
            param.put("platform", 0);
            param.put("lang", CommonUtils.getLanguageCode());
        } catch (JSONException e) {
            e.printStackTrace();
            // If a put fails, the trace is printed and the method returns, so the listener is
            // never called.
            return;
        }

        super.send("db_agent2", "wechat_login", param, CommonUtils.getCurrentMethodName(), listener);
    }

}
