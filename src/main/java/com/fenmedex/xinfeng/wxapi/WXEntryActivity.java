package com.fenmedex.xinfeng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenmedex.app.component.ApiException;
import com.fenmedex.xinfeng.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in, started by WeChatLogin (request 2998, extra "is_login"). It registers the app with WeChat
 * through the WeChat SDK; when WeChat can't take the request, the result is -100 with the reason in
 * "exception", which WeChatLogin hands to its callback.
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
        }
        finish();
    }
}
