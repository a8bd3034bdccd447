package com.fenmedex.app.account;

import android.app.Activity;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Login without an account. The guest id is made once and kept, so the guest finds its devices
 * again; the caller sends it to db_agent2 guest_login.
 */
public class GuestLogin extends UserAccount {

    private static GuestLogin instance = null;

    public static synchronized GuestLogin getInstance() {
        if (instance == null) {
            instance = new GuestLogin();
        }
        return instance;
    }

    public void startLogin(Activity activity, LoginCallback callback) {
        autoLogin(callback);
    }

    public void autoLogin(LoginCallback callback) {
        String id = getValue("GuestUserId");
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            putValue("GuestUserId", id);
        }
        callback.onSuccess(id, "", 0);
    }

    @Override
    public void onLoginData(JSONObject data) {
        super.onLoginData(data);
        setAccountType(UserSession.TYPE_GUEST);
    }
}
