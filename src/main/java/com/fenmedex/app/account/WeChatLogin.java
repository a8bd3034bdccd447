/*
 * Handles WeChat sign-in for the app account. startLogin launches a login activity that it finds
 * by class name, and handleLoginResult reads the token extras it returns, saves them through the
 * base class's key-value storage and reports to the LoginCallback kept from startLogin. Later,
 * fetchUserInfo checks the saved expiry and, when less than thirty minutes remain, refreshes the
 * access token before it calls the WeChat userinfo endpoint. Both HTTP paths parse JSON and pass
 * error payloads through checkErrorCode. One lazily created instance holds the WeChat API handle,
 * the loaders, the cached icon and the latest callback, so each result goes to whichever listener
 * the most recent startLogin stored.
 */
package com.fenmedex.app.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fenmedex.app.api.StringListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.ErrorCode;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.util.ImageLoader;
import com.fenmedex.app.util.VolleyClient;
import com.fenmedex.xinfeng.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.stat.StatService;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLogin extends UserAccount {

    /**
     * Created lazily by getInstance and then shared by every caller for the life of the process.
     */
    private static WeChatLogin instance = null;

    private Drawable icon = null;
    /**
     * Set by startLogin and read by handleLoginResult; each new login replaces the previous
     * callback, so an older login's result is reported to the newer listener.
     */
    private LoginCallback listener = null;

    private VolleyClient httpClient;
    private ImageLoader imageLoader;
    private IWXAPI wxApi = null;

    /**
     * Private so getInstance is the only way to build it; it registers the app id from resources
     * with the WeChat factory, using the application context rather than an activity.
     */
    private WeChatLogin() {
        String appId = MyApplication.getApplication().getString(R.string.wechat_app_id);
        wxApi = WXAPIFactory.createWXAPI(MyApplication.getApplication(), appId, true);
        wxApi.registerApp(appId);
        imageLoader = new ImageLoader(MyApplication.getApplication());
        httpClient = new VolleyClient(MyApplication.getApplication());
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot build two
     * instances.
     */
    public static synchronized WeChatLogin getInstance() {
        if (instance == null) {
            instance = new WeChatLogin();
        }
        return instance;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * The entry activity is found with Class.forName at runtime. If that class is absent, the
     * error goes to the listener argument and nothing is launched. The result comes back through
     * the caller's onActivityResult, which has to forward it to handleLoginResult.
     */
    public void startLogin(final Activity activity, LoginCallback listener) {
        this.listener = listener;

        Class<?> cls;
        String cls_path = "com.fenmedex.xinfeng.wxapi.WXEntryActivity";
        try {
            cls = Class.forName(cls_path);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            listener.onError(new ApiException(-1, "找不到" + cls_path));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("is_login", true);
        intent.setClass(activity, cls);
        // 2998 is the request code that handleLoginResult matches, so the two values must change
        // together.
        activity.startActivityForResult(intent, 2998);
    }

    /**
     * Returns false only for other request codes, so the caller can go on handling them. Every
     * result with code 2998 is consumed and returns true, including result codes other than
     * canceled, -100 and OK, which notify nobody.
     */
    public boolean handleLoginResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 2998) {
            return false;
        }

        if (resultCode == Activity.RESULT_CANCELED) {
            if (listener != null) {
                listener.onCancel();
            }
            return true;
        }

        // For this result code the launched activity puts a serialized exception in the
        // "exception" extra, and fromException wraps it as an ApiException.
        if (resultCode == -100) {
            ApiException exception =
                    ApiException.fromException((Exception) intent.getSerializableExtra("exception"));
            if (listener != null) {
                listener.onError(exception);
            }
            return true;
        }

        if (resultCode == Activity.RESULT_OK) {
            String access_token = intent.getStringExtra("accessToken");
            // The value is treated as seconds and defaults to 0, so a missing extra gives an
            // expiry of now. For example, 7200 gives now plus 7,200,000 ms.
            Long expires_in = intent.getLongExtra("expire", 0);
            String refresh_token = intent.getStringExtra("refreshToken");
            String openId = intent.getStringExtra("openId");
            String unionId = intent.getStringExtra("unionId");
            OAuthToken token = new OAuthToken();
            token.accessToken = access_token;
            token.expires = System.currentTimeMillis() + expires_in * 1000;
            token.openId = openId;
            token.refreshToken = refresh_token;
            token.unionId = unionId;
            // The token is saved before the listener check, so it persists even when no callback
            // is set.
            saveToken(token);
            if (listener != null) {
                Properties properties = new Properties();
                properties.setProperty("type", "weChat");
                // The analytics event is sent only when a listener is present, just before
                // onSuccess.
                StatService.trackCustomKVEvent(MyApplication.getApplication(), "button_login_click", properties);
                listener.onSuccess(token.openId, token.accessToken, token.expires);
            }
            return true;
        }

        return true;
    }

    @Override
    public void logout() {
        super.logout();
        icon = null;
    }

    @Override
    public void onLoginData(JSONObject data) {
        super.onLoginData(data);
        // These run after the base handling, so they override whatever it set for type and
        // nickname.
        setAccountType(5);
        setNickname("微信用户");
    }

    /**
     * Each field is stored as a string under its own key. The expiry goes through toString, and
     * getExpires parses it back with Long.valueOf.
     */
    private void saveToken(OAuthToken token) {
        saveOpenId(token.openId);
        saveAccessToken(token.accessToken);
        saveExpires(token.expires.toString());
        saveRefreshToken(token.refreshToken);
        saveUnionId(token.unionId);
    }

    private void saveOpenId(String openId) {
        super.putValue("WeChatOpenID", openId);
    }

    private String getOpenId() {
        return super.getValue("WeChatOpenID");
    }

    private void saveAccessToken(String token) {
        super.putValue("WeChatToken", token);
    }

    private String getAccessToken() {
        return super.getValue("WeChatToken");
    }

    private void saveExpires(String expires) {
        super.putValue("WeChatExpires", expires);
    }

    /**
     * Defaults to "0" when nothing was saved, so an account that never logged in counts as expired
     * and fetchUserInfo takes the refresh path.
     */
    private long getExpires() {
        String value = super.getValueOrDefault("WeChatExpires", "0");
        return Long.valueOf(value);
    }

    private void saveRefreshToken(String token) {
        super.putValue("WeChatRefreshToken", token);
    }

    private String getRefreshToken() {
        return super.getValue("WeChatRefreshToken");
    }

    private void saveUnionId(String unionId) {
        super.putValue("UnionId", unionId);
    }

    private String getUnionId() {
        return super.getValue("UnionId");
    }

    @Override
    public Drawable getIcon() {
        // Falls back to the base icon until setIcon stores one, and logout clears it again. mutate
        // lets the caller change this drawable's state without changing other drawables that share
        // its constant state.
        Drawable d = (icon == null ? super.getIcon() : icon);
        return d.mutate();
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Calls userinfo directly when at least 30 minutes (1,800,000 ms) remain before the saved
     * expiry; otherwise it refreshes first and chains the userinfo request on success. For
     * example, an expiry 20 minutes ahead gives a time of 1,200,000, which is below the threshold,
     * so a refresh runs first.
     */
    @Override
    public void fetchUserInfo(final UserInfoCallback callback) {

        long time = getExpires() - System.currentTimeMillis();

        if (time >= 30 * 60 * 1000L) {
            requestUserInfo(callback);
        } else {
            refreshAccessToken(new LoginListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    requestUserInfo(callback);
                }

                @Override
                public void onError(ApiException exception) {
                    if (callback != null) {
                        callback.onError(exception);
                    }
                }
            });
        }
    }

    /**
     * Sends the saved access token and open id as they are. fetchUserInfo makes sure the token is
     * fresh first, but a direct caller skips that check.
     */
    public void requestUserInfo(final UserInfoCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("access_token", getAccessToken());
        params.put("openid", getOpenId());

        httpClient.sendRequest("https://api.weixin.qq.com/sns/userinfo", params, "userinfo", new StringListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }

            @Override
            public void onMessage(String message) {
                // Takes the text's bytes as ISO-8859-1 and rebuilds the string with the default
                // charset, which is UTF-8 on Android. This recovers multibyte text such as Chinese
                // nicknames when the body was first decoded as Latin-1.
                message = new String(message.getBytes(Charset.forName("ISO-8859-1")));
                com.orhanobut.logger.Logger.e(message);
                JSONObject jsonObject;
                try {
                    // The inner catch turns a parse failure into an ApiException, so the one outer
                    // catch reports both bad JSON and error payloads to the callback.
                    try {
                        jsonObject = new JSONObject(message);
                    } catch (JSONException e) {
                        throw new ApiException(-200, ErrorCode.app_json_format_error.getMessage());
                    }

                    // Throws when the body carries errcode; a body without it is handed to the
                    // callback whole.
                    checkErrorCode(jsonObject);
                } catch (ApiException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e);
                    }
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(jsonObject);
                }
            }

            @Override
            public void onFailed(ApiException exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
            }
        });
    }

    @Override
    public String getNickname(JSONObject userinfo) {
        // optString returns an empty string when the field is absent, never null.
        return userinfo.optString("nickname");
    }

    @Override
    public void loadAvatar(JSONObject userinfo, final AvatarCallback callback) {
        final String url = userinfo.optString("headimgurl");
        imageLoader.loadImage(url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                if (callback != null) {
                    // The bitmap is wrapped with the application's resources so that density
                    // scaling follows the app's display metrics.
                    callback.onSuccess(new BitmapDrawable(MyApplication.getApplication().getApplicationContext().getResources(), bitmap));
                }
            }

            @Override
            public void onError(ApiException exception) {
                // Logs the URL that failed before the error is reported.
                com.orhanobut.logger.Logger.i(url);
                if (callback != null) {
                    callback.onError(exception);
                }
            }
        });
    }

    /**
     * Trades the saved refresh token for a new access token. Only the access token and expiry come
     * from the response; the open id, refresh token and union id are read back from storage and
     * saved unchanged.
     */
    private void refreshAccessToken(final LoginListener listener) {
//        https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=APPID&grant_type=refresh_token&refresh_token=REFRESH_TOKEN
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("appid", MyApplication.getApplication().getString(R.string.wechat_app_id));
        params.put("refresh_token", getRefreshToken());
        params.put("grant_type", "refresh_token");

        httpClient.sendRequest("https://api.weixin.qq.com/sns/oauth2/refresh_token", params, "refresh_token", new StringListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }

            @Override
            public void onMessage(String message) {
                com.orhanobut.logger.Logger.e(message);
                JSONObject jsonObject;
                try {
                    try {
                        jsonObject = new JSONObject(message);
                    } catch (JSONException e) {
                        throw new ApiException(-200, ErrorCode.app_json_format_error.getMessage());
                    }

                    checkErrorCode(jsonObject);
                } catch (ApiException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(e);
                    }
                    return;
                }

                OAuthToken token = new OAuthToken();

                token.accessToken = jsonObject.optString("access_token");
                // optLong gives 0 when expires_in is missing, so the new token counts as expiring
                // now and the next fetchUserInfo refreshes again.
                token.expires = System.currentTimeMillis() + jsonObject.optLong("expires_in") * 1000;
                token.openId = getOpenId();
                token.refreshToken = getRefreshToken();
                token.unionId = getUnionId();

                // Saved before the listener is told, so the chained requestUserInfo reads the new
                // access token.
                saveToken(token);

                if (listener != null) {
                    listener.onSuccess(jsonObject);
                }
            }

            @Override
            public void onFailed(ApiException exception) {
                if (listener != null) {
                    listener.onError(exception);
                }
            }
        });
    }

    /**
     * Returns normally only when errcode is absent; when it is present, it throws an ApiException
     * with that code and errmsg. For the listed codes, an access-denied message is also passed to
     * notifyError before the throw.
     */
    private void checkErrorCode(JSONObject data) throws ApiException {
        if (!data.has("errcode")) {
            return;
        }

        int errcode = data.optInt("errcode");

        ApiException exception = new ApiException(errcode, data.optString("errmsg"));

        switch (errcode) {
            case 40001:
            case 40003:
            case 40014:
            case 40030:
            case 41001:
            case 41003:
            case 41009:
            case 42001:
            case 42002:
                //这些错误码按无权访问处理
                notifyError(new ApiException(-32002, ErrorCode.ubus_access_deny.getMessage()).getLocalizedMessage());
                break;
        }

        com.orhanobut.logger.Logger.e(exception.getLocalizedMessage());
        throw exception;
    }

    /**
     * Callback for refreshAccessToken; onSuccess receives the raw JSON of the refresh response.
     */
    public interface LoginListener {
        void onSuccess(JSONObject token);

        void onError(ApiException exception);
    }

}
