/*
 * Builds and parses JSON-RPC 2.0 "call" messages whose params array is [session id, object,
 * method, params]. buildRequest wraps that array in a full envelope with an incrementing id, while
 * buildRequestString returns the array alone as text. parseResponse raises ApiException for an
 * error member, a missing result or a non-success code inside result[1]. On an access-denied or
 * session-not-found error, it tells UserSession the session is invalid before rethrowing.
 */
package com.fenmedex.app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.ErrorCode;

public class JsonRpc {

    /**
     * Shared id counter: each buildRequest uses the current value and then increments it, giving
     * 1, 2, 3 within a process.
     */
    private static int requestId = 1;

    public static JSONObject buildRequest(String object, String method, JSONObject params) {
        JSONObject request = new JSONObject();
        JSONArray array = new JSONArray();

        try {
            // Mutates the caller's params, overwriting any existing "platform" and "version" keys.
            params.put("platform", 0);
            params.put("version", 1);
            array.put(0, UserSession.getInstance().getSessionId());
            array.put(1, object);
            array.put(2, method);
            array.put(3, params);
            request.put("jsonrpc", "2.0");
            request.put("method", "call");
            request.put("id", requestId++);
            request.put("params", array);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        com.orhanobut.logger.Logger.t("req").d(request.toString());
        return request;
    }

    public static String buildRequestString(String object, String method, JSONObject params) {

        JSONArray array = new JSONArray();

        try {
            // Only "version" is added here; unlike buildRequest, no "platform" key is set.
            params.put("version", 1);
            array.put(0, UserSession.getInstance().getSessionId());
            array.put(1, object);
            array.put(2, method);
            array.put(3, params);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        com.orhanobut.logger.Logger.t("req").d(array.toString());
        return array.toString();
    }

    public static JSONObject parseResponse(JSONObject response) throws ApiException {
        com.orhanobut.logger.Logger.t("rsp").d(response.toString());
        try {

            JSONObject error = response.optJSONObject("error");
            if (error != null) {
                throw ApiException.fromCode(
                        error.optInt("code", ErrorCode.common_unknown.getCode())
                );
            }

            JSONObject result;
            try {
                // result must be an array holding the reply object at index 1. A missing array
                // throws NullPointerException, which is mapped to app_http_internal_error like a
                // bad element.
                result = response.optJSONArray("result").getJSONObject(1);
            } catch (NullPointerException | JSONException e) {
                e.printStackTrace();
                throw ApiException.fromErrorCode(ErrorCode.app_http_internal_error);
            }

            // A reply without "code" counts as common_unknown and is rejected unless that value
            // equals the success code.
            int code = result.optInt("code", ErrorCode.common_unknown.getCode());
            if (code != ErrorCode.common_success.getCode()) {
                throw ApiException.fromCode(code);
            }
            return result;
        } catch (ApiException e) {
            // The catch also sees the exceptions thrown above, so every failure path passes
            // through the session check before being rethrown.
            if (ErrorCode.ubus_access_deny.getCode() == e.getCode()) {
                UserSession.getInstance().onSessionInvalid(e.getLocalizedMessage());
            } else if (ErrorCode.ubus_session_not_found.getCode() == e.getCode()) {
                UserSession.getInstance().onSessionInvalid(e.getLocalizedMessage());
            }
            throw e;
        }
    }
}
