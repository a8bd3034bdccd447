/*
 * Phone-number login: startLogin keeps the callback and opens the phone login screen for a result.
 * The host activity must pass its onActivityResult to handleLoginResult. That method stores the
 * returned reply through onLoginData, marks the phone type, then reports success with the stored
 * user id and session id. Otherwise it reports a cancel or a JSON format error.
 */
package com.fenmedex.app.account;

import android.app.Activity;
import android.content.Intent;

import com.fenmedex.app.ActivityAppLoginPhone;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login by phone number and password on ActivityAppLoginPhone, which returns the user_login reply
 * as "result_string".
 */
public class PhoneLogin extends UserAccount {

    /**
     * Lets handleLoginResult recognize its own result among the host's other requests.
     */
    private static final int REQUEST_LOGIN = 2997;

    private static PhoneLogin instance = null;

    private LoginCallback listener = null;

    public static synchronized PhoneLogin getInstance() {
        if (instance == null) {
            instance = new PhoneLogin();
        }
        return instance;
    }

    public void startLogin(Activity activity, LoginCallback listener) {
        this.listener = listener;
        activity.startActivityForResult(new Intent(activity, ActivityAppLoginPhone.class), REQUEST_LOGIN);
    }

    /**
     * Returns true whenever the result belongs to this login, even when it failed.
     */
    public boolean handleLoginResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        // Relies on listener having been set by startLogin. A missing intent counts as a cancel.
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            onLoginData(new JSONObject(data.getStringExtra("result_string")));
        } catch (JSONException e) {
            listener.onError(ApiException.fromErrorCode(ErrorCode.app_json_format_error));
            return true;
        }
        UserSession session = UserSession.getInstance();
        // Reports the just-stored ids, with 0 for expires.
        listener.onSuccess(session.getUserId(), session.getSessionId(), 0);
        return true;
    }

    @Override
    public void onLoginData(JSONObject data) {
        super.onLoginData(data);
        setAccountType(UserSession.TYPE_PHONE);
    }
}
