/*
 * Builds JSON requests for the phone-number account flow: sending a PIN, checking it, signing up
 * and resetting a password. Each goes to ApiClient.send under the "sms_mgr" module with an action
 * name, the calling method's name and the caller's listener. Every request carries the language
 * code and the fixed flavor. Only sendPin adds a nonce, a Unix timestamp in seconds and a
 * signature built over them.
 */
package com.fenmedex.app.util;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

import com.fenmedex.app.api.DeviceListener;

public class SmsApi extends ApiClient {


    public SmsApi() {
        super();
    }

    /**
     * 获取验证码
     */
    public void sendPin(String phone, boolean sign_up, DeviceListener listener) {
        // A random int as decimal text, possibly negative; the same string goes into both the
        // signature and the request.
        String nonce = String.valueOf(new SecureRandom().nextInt());
        // Seconds, not milliseconds; the signature uses String.valueOf of this same long, so both
        // carry the same digits.
        long timestamp = (System.currentTimeMillis() / 1000L);
        int lang = CommonUtils.getLanguageCode();
        String signature = buildSignature(nonce, phone, String.valueOf(timestamp));
        JSONObject param = new JSONObject();
        try {
            param.put("sign_up", sign_up);
            param.put("phone", phone);
            param.put("lang", lang);
            param.put("nonce", nonce);
            param.put("timestamp", timestamp);
            param.put("flavor", "Xinfeng");
            param.put("signature", signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.send("sms_mgr", "phone_user_send_pin", param, CommonUtils.getCurrentMethodName(), listener);
    }


    /**
     * 检验验证码
     */
    public void checkPin(String phone, String pin, DeviceListener listener) {
        int lang = CommonUtils.getLanguageCode();
        JSONObject param = new JSONObject();
        try {
            param.put("lang", lang);
            param.put("phone", phone);
            param.put("pin", pin);
            param.put("flavor", "Xinfeng");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.send("sms_mgr", "phone_user_check_pin", param, CommonUtils.getCurrentMethodName(), listener);
    }

    /**
     * 注册
     */
    public void signUpByFlavor(String phone, String password, String pin, DeviceListener listener) {
        int lang = CommonUtils.getLanguageCode();
        JSONObject param = new JSONObject();
        try {
            param.put("phone", phone);
            param.put("lang", lang);
            param.put("password", password);
            param.put("pin", pin);
            param.put("flavor", "Xinfeng");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the same fields as resetPassword; only the action name tells the server which
        // operation to run.
        super.send("sms_mgr", "phone_user_sign_up_by_flavor", param, CommonUtils.getCurrentMethodName(), listener);
    }


    /**
     * 重置密码
     */
    public void resetPassword(String phone, String password, String pin, DeviceListener listener) {
        int lang = CommonUtils.getLanguageCode();
        JSONObject param = new JSONObject();
        try {
            param.put("phone", phone);
            param.put("lang", lang);
            param.put("password", password);
            param.put("pin", pin);
            param.put("flavor", "Xinfeng");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.send("sms_mgr", "phone_user_reset_pwd", param, CommonUtils.getCurrentMethodName(), listener);
    }

    /**
     * 获取验证码时，获取sign值
     */
    private String buildSignature(String nonce, String phone, String timestamp) {
        String token = "YOUR_SIGN_TOKEN";
        // Token, nonce, phone and timestamp are joined in that order with no separators and then
        // hashed by SignUtils.sha1. The receiver must rebuild the same string, so changing the
        // order or format of any part changes the signature.
        String signatureString = token + nonce + phone + timestamp;
        String signature = SignUtils.sha1(signatureString);
        return signature;
    }
}
