/*
 * Fetches the current weather for the device's IP location from a signed weather endpoint and
 * turns the first result into a WeatherInfo. lastQueryTime and locale are static, so all instances
 * share one throttle. Unless forced, a query runs only if the system locale has changed or more
 * than an hour has passed since the last successful parse. The request goes through VolleyClient,
 * and its StringListener events map to WeatherCallback's onStart, onSuccess, onError and onFinish.
 */
package com.fenmedex.app.util;

import android.content.Context;

import com.blankj.utilcode.utils.EncodeUtils;
import com.blankj.utilcode.utils.EncryptUtils;
import com.logging.core.Logger;
import com.fenmedex.app.api.StringListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.ErrorCode;
import com.fenmedex.xinfeng.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherApi {

    /**
     * Both are updated only after a successful parse, so a failed query does not restart the
     * hour-long wait; locale starts as the default when the class loads.
     */
    private static long lastQueryTime = 0;
    private static Locale locale = Locale.getDefault();

    private final Context context;
    private final VolleyClient client;

    public WeatherApi(Context context) {
        this.context = context;
        this.client = new VolleyClient(context);
    }

    public void queryWeather(boolean forceRefresh, final WeatherCallback callback) {

        // A throttled call returns without calling any callback method.
        if (!forceRefresh && !shouldRefresh()) {
            Logger.warn("查询天气间隔太短，已取消");
            return;
        }

        LinkedHashMap<String, String> args = new LinkedHashMap<>();
        args.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        args.put("uid", "YOUR_WEATHER_UID");
        // The signature covers only ts and uid, because location and language are added after sign
        // runs.
        args.put("sig", sign(args, "YOUR_WEATHER_KEY"));
        args.put("location", "ip");
        args.put("language", currentLanguageCode());

        client.sendRequest(AppSettings.getWeatherUrl() + "/v3/weather/now.json", args, CommonUtils.getCurrentMethodName(), new StringListener() {

            @Override
            public void onConnected() {

                callback.onStart();
            }

            @Override
            public void onDisconnected() {

                callback.onFinish();
            }

            @Override
            public void onMessage(String text) {

                try {
                    // Only the first element of results is read; an empty or malformed body lands
                    // in the catch below and is reported as app_json_format_error.
                    JSONObject weatherJsonObject = new JSONObject(text).getJSONArray("results").getJSONObject(0);

                    WeatherInfo weatherInfo = new WeatherInfo();
                    weatherInfo.city = weatherJsonObject.getJSONObject("location").getString("name");
                    weatherInfo.temperature = weatherJsonObject.getJSONObject("now").getString("temperature");
                    // The unit comes from the app's string resources, not from the response.
                    weatherInfo.unit = context.getString(R.string.text_unit_temperature);
                    weatherInfo.text = weatherJsonObject.getJSONObject("now").getString("text");

                    if (callback != null) {
                        callback.onSuccess(weatherInfo);
                    }

                    locale = Locale.getDefault();
                    lastQueryTime = System.currentTimeMillis();
                } catch (JSONException | IndexOutOfBoundsException e) {
                    Logger.error(text);
                    e.printStackTrace();

                    if (callback != null) {
                        callback.onError(ApiException.fromErrorCode(ErrorCode.app_json_format_error));
                    }
                }
            }

            @Override
            public void onFailed(ApiException e) {

                callback.onError(e);
            }

        }

        );
    }

    private String currentLanguageCode() {

        Locale locale = Locale.getDefault();
        // zh_CN gives zh-Hans and any other Chinese country gives zh-Hant. English, Japanese,
        // German and French pass their language code through, and every other language falls back
        // to en, so es_ES sends en.
        if (locale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
            if (locale.getCountry().equals(Locale.CHINA.getCountry())) {
                return "zh-Hans";
            } else {
                return "zh-Hant";
            }
        } else if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage()) ||
                locale.getLanguage().equals(Locale.JAPANESE.getLanguage()) ||
                locale.getLanguage().equals(Locale.GERMAN.getLanguage()) ||
                locale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
            return locale.getLanguage();
        } else {
            return Locale.ENGLISH.getLanguage();
        }
    }

    private boolean shouldRefresh() {

        if (!locale.equals(Locale.getDefault())) {
            return true;
        }

        // 1000*60*60 is 3,600,000 ms; since lastQueryTime starts at 0, the first query in a
        // process always passes.
        if (System.currentTimeMillis() - lastQueryTime > 1000 * 60 * 60) {
            return true;
        }

        return false;
    }

    public void cancel() {
        client.cancelAll();
    }

    private String sign(Map<String, String> unisgnedParams, String key) {
        List<Map.Entry<String, String>> sortedParams = SignUtils.sortParams(unisgnedParams);
        String query = SignUtils.joinQuery(sortedParams);
        byte[] digestBytes = EncryptUtils.encryptHmacSHA1(query.getBytes(), key.getBytes());
        // The parameters are ordered and joined into a query string by SignUtils.sortParams and
        // joinQuery. That string is HMAC-SHA1 signed with the key, Base64 encoded and then URL
        // encoded, so it can be placed in the query as it is.
        return EncodeUtils.urlEncode(EncodeUtils.base64Encode2String(digestBytes));
    }

    public interface WeatherCallback {

        void onStart();

        void onError(ApiException e);

        void onSuccess(WeatherInfo currWeather);

        void onFinish();
    }

    /**
     * A non-static inner class, so each instance needs an enclosing WeatherApi; the listener above
     * fills it from the response, and the unit from resources.
     */
    public class WeatherInfo {
        public String city;
        public String text;
        public String temperature;
        public String unit;
    }
}
