/*
 * QQ login through the Tencent SDK. A single lazily made instance holds the SDK client, built from
 * the app's QQ app id. startLogin keeps the callback and asks the SDK to log in with scope "all".
 * The SDK's answer reaches uiListener, including through handleLoginResult, which the host
 * activity must call from onActivityResult. On completion the openid, access token and an absolute
 * expiry in ms are passed on; onLoginData later stores the server reply and sets the QQ type.
 */
package com.fenmedex.app.account;

import android.app.Activity;
import android.content.Intent;

import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.xinfeng.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Login through the QQ SDK. Its openid and access token go to db_agent2 qq_user_login (caller).
 */
public class QqLogin extends UserAccount {

    private static QqLogin instance = null;

    private final Tencent tencent;
    private LoginCallback listener = null;

    private QqLogin() {
        tencent = Tencent.createInstance(MyApplication.getApplication().getString(R.string.qq_app_id),
                MyApplication.getApplication());
    }

    public static synchronized QqLogin getInstance() {
        if (instance == null) {
            instance = new QqLogin();
        }
        return instance;
    }

    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            JSONObject json = (JSONObject) response;
            // expires_in is in seconds; for example, 7200 becomes now plus 7,200,000 ms.
            listener.onSuccess(json.optString("openid"), json.optString("access_token"),
                    System.currentTimeMillis() + json.optLong("expires_in") * 1000);
        }

        @Override
        public void onError(UiError e) {
            listener.onError(ApiException.fromUiError(e));
        }

        @Override
        public void onCancel() {
            listener.onCancel();
        }
    };

    public void startLogin(Activity activity, LoginCallback listener) {
        this.listener = listener;
        tencent.login(activity, "all", uiListener);
    }

    /**
     * Returns the SDK's answer on whether it handled this result.
     */
    public boolean handleLoginResult(int requestCode, int resultCode, Intent data) {
        return Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

    @Override
    public void onLoginData(JSONObject data) {
        super.onLoginData(data);
        setAccountType(UserSession.TYPE_QQ);
    }
}
