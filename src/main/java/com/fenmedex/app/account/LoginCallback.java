package com.fenmedex.app.account;

import com.fenmedex.app.component.ApiException;

/**
 * Result of a login kind's sign-in. Callers override what they handle and call super.
 */
public class LoginCallback {

    public void onSuccess(String openId, String accessToken, long expires) {
    }

    public void onError(ApiException e) {
    }

    public void onCancel() {
    }
}
