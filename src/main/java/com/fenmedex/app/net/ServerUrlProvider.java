/*
 * Builds the API endpoint URL from the server region chosen in AppSettings. getHost resolves the
 * region code, replacing "Auto" with the system locale's country. It then looks the code up in a
 * JSON map read once from the server raw resource, falling back to its "default" entry. buildUrl
 * picks https or http from a boolean resource and appends the /ubus path.
 */
package com.fenmedex.app.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.util.AppSettings;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.xinfeng.R;

import java.security.InvalidParameterException;
import java.util.Locale;

import org.json.JSONObject;

public class ServerUrlProvider {

    /**
     * Loaded lazily on the first lookup and reused afterwards; it is not reloaded for the rest of
     * the process.
     */
    private static JSONObject serverConfig = null;

    public static String getUrl() {
        final String host = getHost();
        return buildUrl(host);
    }


    public static String getHost() {
        String serverCode = AppSettings.getServer();
        if (serverCode.equals("Auto")) {//如果服务器选择Auto，则按当前系统设置的国家获取服务器
            // A country code that is absent from the map, including an empty one, uses the
            // "default" host.
            serverCode = Locale.getDefault().getCountry();
            Log.i("Current CountryCode", serverCode);
        }
        return lookupHost(serverCode);
    }


    private static String buildUrl(String host) {
        final Context context = MyApplication.getApplication().getApplicationContext();
        boolean isSupportHttps = context.getResources().getBoolean(R.bool.is_support_https);
        if (isSupportHttps) {
            return String.format("https://%s/ubus", host);
        }
        return String.format("http://%s/ubus", host);
    }

    private static String lookupHost(String serverCode) {
        if (serverConfig == null) {
            Context context = MyApplication.getApplication().getApplicationContext();
            serverConfig = CommonUtils.readJsonRawResource(context, R.raw.server);
        }
        String host = serverConfig.has(serverCode) ? serverConfig.optString(serverCode) : serverConfig.optString("default");
        // A region whose host is empty, with no usable default entry, throws at runtime.
        if (TextUtils.isEmpty(host)) {
            throw new InvalidParameterException("服务器区域配置错误");
        }
        return host;
    }
}
