package com.fenmedex.app.account;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fenmedex.app.component.MyApplication;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the login kinds. Account values and the session taken from a login reply are kept in
 * the UserSession store.
 */
public abstract class UserAccount {

    private Drawable icon = null;

    protected void putValue(String key, String value) {
        UserSession.getInstance().preferences().edit().putString(key, value).apply();
    }

    protected String getValue(String key) {
        return getValueOrDefault(key, null);
    }

    protected String getValueOrDefault(String key, String defaultValue) {
        return UserSession.getInstance().preferences().getString(key, defaultValue);
    }

    /** The login reply: stores its session, user id, names and the login time. */
    public void onLoginData(JSONObject data) {
        UserSession.getInstance().preferences().edit()
                .putString("session_id", data.optString("ubus_rpc_session"))
                .putString("user_id", data.optString("user_id"))
                .putString("user_name", data.optString("user_name"))
                .putString("nickname", data.optString("nickname"))
                .putLong("last_login", System.currentTimeMillis())
                .apply();
    }

    protected void setAccountType(int type) {
        UserSession.getInstance().preferences().edit().putInt("login_type", type).apply();
    }

    protected void setNickname(String nickname) {
        putValue("nickname", nickname);
    }

    /** The server refused the account's credentials: the session ends with this message. */
    protected void notifyError(String message) {
        UserSession.getInstance().onSessionInvalid(message);
    }

    public Drawable getIcon() {
        Context app = MyApplication.getApplication();
        return icon == null ? app.getApplicationInfo().loadIcon(app.getPackageManager()) : icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getAvatar() {
        return getIcon();
    }

    public String getName() {
        String nickname = getValue("nickname");
        return nickname == null || nickname.isEmpty() ? UserSession.getInstance().getUserName() : nickname;
    }

    public String getLastLoginTime() {
        long time = UserSession.getInstance().preferences().getLong("last_login", 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** Drops what this login kind holds; the session itself is cleared by logout(String). */
    public void logout() {
    }

    /** Ends the session and goes back to the login screen, showing the message if there is one. */
    public void logout(String message) {
        logout();
        UserSession.getInstance().onSessionInvalid(message);
    }

    public void release() {
    }

    public void fetchUserInfo(UserInfoCallback callback) {
    }

    public String getNickname(JSONObject userinfo) {
        return userinfo.optString("nickname");
    }

    public void loadAvatar(JSONObject userinfo, AvatarCallback callback) {
        callback.onSuccess(getIcon());
    }
}
