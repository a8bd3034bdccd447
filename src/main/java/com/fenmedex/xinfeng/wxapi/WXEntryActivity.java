package com.fenmedex.xinfeng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenmedex.app.component.ApiException;
import com.fenmedex.xinfeng.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in, started by WeChatLogin (request 2998, extra "is_login"). It registers the app with WeChat
 * through the WeChat SDK and asks WeChat to sign the user in. When WeChat can't take the request, the result is
 * -100 with the reason in "exception"; when the user approves, RESULT_OK with the openid and tokens
 * (accessToken, expire in seconds, refreshToken, openId, unionId); otherwise RESULT_CANCELED. WeChatLogin hands
 * them to its callback.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appId = getString(R.string.wechat_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        if (!api.registerApp(appId)) {
            Intent data = new Intent();
            data.putExtra("exception", new ApiException(-1, getString(R.string.text_wechat_not_installed)));
            setResult(-100, data);
            finish();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req, new SendAuth.Handler() {
            @Override
            public void onResp(SendAuth.Resp resp) {
                if (resp.errCode == 0) {
                    Intent data = new Intent();
                    data.putExtra("accessToken", resp.accessToken);
                    data.putExtra("expire", resp.expiresIn);
                    data.putExtra("refreshToken", resp.refreshToken);
                    data.putExtra("openId", resp.openId);
                    data.putExtra("unionId", resp.unionId);
                    setResult(RESULT_OK, data);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
    }
}
