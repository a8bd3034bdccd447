/*
 * Entry screen that either skips straight to the device center for an existing session or offers
 * QQ, WeChat, phone and guest login. Each button starts a provider singleton's login with its own
 * LoginCallback. On success the QQ and guest callbacks post a JSON-RPC request through the shared
 * Volley queue, unwrap the reply, give the login data to the provider and open the device center.
 * WeChat goes through WechatLoginApi, and phone login opens the device center at once.
 * onActivityResult passes returned results to the providers, and onStop cancels pending QQ
 * requests and closes the loading dialog.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fenmedex.app.account.GuestLogin;
import com.fenmedex.app.account.LoginCallback;
import com.fenmedex.app.account.PhoneLogin;
import com.fenmedex.app.account.QqLogin;
import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.account.WeChatLogin;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.net.ApiRetryPolicy;
import com.fenmedex.app.net.ServerUrlProvider;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.JsonRpc;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.util.WechatLoginApi;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAppLogin extends BaseActivity {

    /**
     * Read from a boolean resource; when true the login controls are hidden and a guest login
     * starts on its own.
     */
    @BindBool(R.bool.is_no_login)
    boolean mIsNoLogin;

    @BindView(R.id.buttonPhoneLogin)
    Button mButtonPhoneLogin;
    @BindView(R.id.buttonGuestLogin)
    Button buttonGuestLogin;
    @BindView(R.id.layoutPhone)
    LinearLayout mLayoutPhone;
    @BindView(R.id.wechartLogin)
    LinearLayout wechartLogin;
    @BindView(R.id.layoutLogin)
    LinearLayout mLayoutLogin;

    /**
     * Static and taken from the application, so every instance of this screen adds to the same
     * queue.
     */
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_login);

        ButterKnife.bind(this);

        // onStop cancels on the request queue, so it is set up on the logged-in path too.
        initRequestQueue();
        // With a session already open the login UI is never set up, and the device center opens
        // with a fade.
        if (UserSession.getInstance().isLoggedIn()) {
            startDeviceCenter(true);
        } else {
            initWindow();
            if (mIsNoLogin) {
                // INVISIBLE hides the login controls but keeps their space in the layout while the
                // automatic guest login runs.
                mLayoutLogin.setVisibility(View.INVISIBLE);
                GuestLogin.getInstance().autoLogin(guestLoginCallback);
            } else {
                // Both flags are boolean resources, so builds can differ in which login options
                // are shown without code changes.
                if (MyApplication.getApplication().getResources().getBoolean(R.bool.is_no_phone_login)) {
                    mLayoutPhone.setVisibility(View.INVISIBLE);
                }
                if (MyApplication.getApplication().getResources().getBoolean(R.bool.is_show_wechart_login)) {
                    wechartLogin.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initWindow() {
        UiUtils.setStatusBarColor(ActivityAppLogin.this, 0);
        showIntentMessage();
    }

    private void initRequestQueue() {
        requestQueue = MyApplication.getRequestQueue();
    }

    private void showIntentMessage() {
        final Intent intent = getIntent();
        final String message = intent.getStringExtra("msg");
        if (message != null) {
            ToastUtil.show(this, message);
        }
    }

    private void navigateToMain() {
        startDeviceCenter(false);
    }

    /**
     * finish() removes this screen so Back cannot return to it. The fade is applied only when
     * forcePretty is true, which is the launch-time skip, while navigateToMain passes false and
     * keeps the default transition.
     */
    private void startDeviceCenter(boolean forcePretty) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityAppDeviceCenter.class);
        startActivity(intent);
        finish();
        if (forcePretty) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each handler returns true when the result belongs to its login; the chain stops at the
        // first one that claims it.
        if (QqLogin.getInstance().handleLoginResult(requestCode, resultCode, data)) {
            return;
        }
        if (WeChatLogin.getInstance().handleLoginResult(requestCode, resultCode, data)) {

            return;
        }
        if (PhoneLogin.getInstance().handleLoginResult(requestCode, resultCode, data)) {
            return;
        }
    }

    @Override
    protected void onStop() {
        // Only requests tagged "QQLogin" are cancelled here; the guest request carries the tag
        // "guestLogin".
        requestQueue.cancelAll("QQLogin");
        // Closes the dialog so it does not stay up after the screen is gone.
        LoadingDialog.dismiss();
        super.onStop();
    }

    @OnClick(R.id.buttonRegister)
    public void register() {
        Intent intent = new Intent(this, ActivityAppSmsPhoneCode.class);
        startActivity(intent);
    }

    @OnClick(R.id.buttonQQLogin)
    public void qqLogin() {
        QqLogin.getInstance().startLogin(ActivityAppLogin.this, qqLoginCallback);
    }

    @OnClick(R.id.buttonPhoneLogin)
    public void phoneLogin() {
        PhoneLogin.getInstance().startLogin(ActivityAppLogin.this, phoneLoginCallback);
    }

    @OnClick(R.id.buttonGuestLogin)
    public void guestLogin() {
        GuestLogin.getInstance().startLogin(ActivityAppLogin.this, guestLoginCallback);
    }

    private final LoginCallback qqLoginCallback = new LoginCallback() {
        @Override
        public void onSuccess(String openId, String accessToken, long expiresIn) {
            // The base class is called first; this override then sends the QQ token and openid to
            // the server to open a session.
            super.onSuccess(openId, accessToken, expiresIn);
            JSONObject params = new JSONObject();
            try {
                params.put("lang", CommonUtils.getLanguageCode());
                params.put("access_token", accessToken);
                params.put("openid", openId);
                params.put("flavor", "Xinfeng");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            JSONObject body = JsonRpc.buildRequest("db_agent2", "qq_user_login", params);
            // A null body from buildRequest also ends the attempt before the dialog or request
            // starts.
            if (body == null) {
                return;
            }
            JsonObjectRequest request = new JsonObjectRequest(
                    ServerUrlProvider.getUrl(),
                    body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        void handleResponse(JSONObject response) {
                            // The dialog is dismissed before parsing so it closes on both success
                            // and an API error.
                            LoadingDialog.dismiss();

                            JSONObject loginData;
                            try {
                                // parseResponse throws ApiException for an error reply; its
                                // message is shown and the user stays on the login screen.
                                loginData = JsonRpc.parseResponse(response);
                            } catch (ApiException e) {
                                e.printStackTrace();
                                ToastUtil.show(activity, e.getLocalizedMessage());
                                return;
                            }
                            // The provider stores the session data before the switch to the device
                            // center.
                            QqLogin.getInstance().onLoginData(loginData);
                            navigateToMain();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LoadingDialog.dismiss();
                            error.printStackTrace();
                            // Network and HTTP failures are turned into an ApiException to get a
                            // user-facing message.
                            ToastUtil.show(ActivityAppLogin.this, ApiException.fromVolleyError(error).getLocalizedMessage());
                        }
                    }
            );
            // Caching is off so every attempt reaches the server; the tag lets onStop cancel it.
            request.setShouldCache(false).setTag("QQLogin");
            request.setRetryPolicy(new ApiRetryPolicy());

            // The keyboard is hidden and the dialog shown only once the request is fully built,
            // just before it is queued.
            UiUtils.hideKeyboard(ActivityAppLogin.this);
            LoadingDialog.show(ActivityAppLogin.this);
            requestQueue.add(request);
        }

        @Override
        public void onError(ApiException e) {
            super.onError(e);
            // Any QQ failure shows the same generic message rather than the exception's text.
            ToastUtil.show(ActivityAppLogin.this, getString(R.string.msg_error_login_failed));
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }
    };

    private WechatLoginApi wechatLoginHelper = new WechatLoginApi();
    private final LoginCallback wechatLoginCallback = new LoginCallback()
    {
        @Override
        public void onSuccess(String openId, String accessToken, long expiresIn)
        {
            super.onSuccess(openId, accessToken, expiresIn);
            // The server exchange goes through WechatLoginApi, whose listener shows the dialog on
            // connect and dismisses it on disconnect.
            wechatLoginHelper.loginWechat(openId, accessToken, new DeviceListener() {
                @Override
                public void onConnected() {
                    UiUtils.hideKeyboard(activity);
                    LoadingDialog.show(activity);
                }

                @Override
                public void onDisconnected() {
                    LoadingDialog.dismiss();
                }

                @Override
                public void onResult(JSONObject result) {
                    Log.i("wxapi", result.toString());
                    WeChatLogin.getInstance().onLoginData(result);
                    navigateToMain();
                }

                @Override
                public void onFailed(ApiException e) {
                    // A failed exchange shows the error and leaves the user on the login screen.
                    ToastUtil.show(activity, e.getLocalizedMessage());
                }
            });

        }

        @Override
        public void onError(ApiException e) {
            super.onError(e);
            com.orhanobut.logger.Logger.d("error:" + e.getLocalizedMessage());
            // Unlike QQ, a WeChat failure shows the exception's own message.
            ToastUtil.show(ActivityAppLogin.this, e.getLocalizedMessage());
        }

        @Override
        public void onCancel()
        {
            super.onCancel();
        }
    };

    private final LoginCallback phoneLoginCallback = new LoginCallback() {
        @Override
        public void onSuccess(String openId, String accessToken, long expiresIn) {
            super.onSuccess(openId, accessToken, expiresIn);
            // No server call is made here; success goes straight to the device center.
            navigateToMain();
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }
    };

    private final LoginCallback guestLoginCallback = new LoginCallback() {
        @Override
        public void onSuccess(String openId, String accessToken, long expiresIn) {
            // Called both from the guest button and from the automatic login in onCreate.
            super.onSuccess(openId, accessToken, expiresIn);
            JSONObject params = new JSONObject();
            try {
                // The guest openId is sent as the user_id of the guest session.
                params.put("user_id", openId);
                params.put("lang", CommonUtils.getLanguageCode());
                params.put("flavor", "Xinfeng");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            JSONObject body = JsonRpc.buildRequest("db_agent2", "guest_login", params);
            if (body == null) {
                return;
            }
            JsonObjectRequest request = new JsonObjectRequest(
                    ServerUrlProvider.getUrl(),
                    body,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        void handleResponse(JSONObject response) {
                            LoadingDialog.dismiss();

                            JSONObject loginData;
                            try {
                                loginData = JsonRpc.parseResponse(response);
                            } catch (ApiException e) {
                                e.printStackTrace();
                                ToastUtil.show(activity, e.getLocalizedMessage());
                                return;
                            }
                            GuestLogin.getInstance().onLoginData(loginData);
                            navigateToMain();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Without a login screen the app continues even if the guest login fails
                            if (mIsNoLogin) {
                                LoadingDialog.dismiss();
                                navigateToMain();
                            } else {
                                // With the login screen shown, a failure dismisses the dialog and
                                // reports the error so the user can pick another way to log in.
                                LoadingDialog.dismiss();
                                error.printStackTrace();
                                ToastUtil.show(ActivityAppLogin.this, ApiException.fromVolleyError(error).getLocalizedMessage());
                            }
                        }
                    }
            );
            // Uses its own tag, so onStop's cancel of "QQLogin" does not cover this request.
            request.setShouldCache(false).setTag("guestLogin");
            request.setRetryPolicy(new ApiRetryPolicy());

            UiUtils.hideKeyboard(ActivityAppLogin.this);
            LoadingDialog.show(ActivityAppLogin.this);
            requestQueue.add(request);
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }
    };

    @OnClick(R.id.buttonWeixinLogin)
    public void wechatLogin() {
        // The callback's onSuccess then runs the server exchange through wechatLoginHelper.
        WeChatLogin.getInstance().startLogin(ActivityAppLogin.this, wechatLoginCallback);
    }
}
