package com.fenmedex.app.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenmedex.app.ActivityAppLogin;
import com.fenmedex.app.component.MyApplication;

/**
 * The process-wide login session, kept in SharedPreferences so a stored session skips the login
 * screen on the next start. The session id is empty until a login reply has been stored.
 */
public class UserSession {

    /** Login types: the account type each login stores (GuestLogin, PhoneLogin, QqLogin, WeChatLogin). */
    public static final int TYPE_GUEST = -999;
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_QQ = 1;
    public static final int TYPE_WECHAT = 5;

    private static UserSession instance = null;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    SharedPreferences preferences() {
        return MyApplication.getApplication().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public static UserSession getCurrentUser() {
        return getInstance();
    }

    public static int getLoginType() {
        return getInstance().preferences().getInt("login_type", TYPE_PHONE);
    }

    /** The account of the stored login type. */
    public static UserAccount getCurrentAccount() {
        switch (getLoginType()) {
            case TYPE_GUEST:
                return GuestLogin.getInstance();
            case TYPE_QQ:
                return QqLogin.getInstance();
            case TYPE_WECHAT:
                return WeChatLogin.getInstance();
            default:
                return PhoneLogin.getInstance();
        }
    }

    public String getSessionId() {
        return preferences().getString("session_id", "");
    }

    public boolean isLoggedIn() {
        return !getSessionId().isEmpty();
    }

    public String getUserId() {
        return preferences().getString("user_id", "");
    }

    public String getGuestUserId() {
        return preferences().getString("GuestUserId", "");
    }

    public String getUserName() {
        return preferences().getString("user_name", "");
    }

    /** Drops the session; the user name stays to prefill the next phone login. */
    public void clear() {
        preferences().edit().remove("session_id").remove("user_id").remove("login_type")
                .remove("nickname").remove("last_login").apply();
    }

    /** Keeps the last message for the user with the session data. */
    public void saveMessage(String message) {
        preferences().edit().putString("message", message).apply();
    }

    /** The server no longer accepts the session: clear it and go back to login with the message. */
    public void onSessionInvalid(String message) {
        clear();
        saveMessage(message);
        Intent intent = new Intent(MyApplication.getApplication(), ActivityAppLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("msg", message);
        MyApplication.getApplication().startActivity(intent);
    }
}
