/*
 * Receives user info as JSON, or the ApiException that ended the request.
 */
package com.fenmedex.app.account;

import com.fenmedex.app.component.ApiException;

import org.json.JSONObject;

public interface UserInfoCallback {
    void onSuccess(JSONObject userinfo);

    void onError(ApiException exception);
}
