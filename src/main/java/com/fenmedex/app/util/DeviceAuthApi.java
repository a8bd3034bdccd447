/*
 * Builds the get_auth_code request for device_auth_mgr from the session's user id, a group id and
 * a JSON array of device ids, then hands it with the listener to ApiClient.send.
 */
package com.fenmedex.app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.api.DeviceListener;

public class DeviceAuthApi extends ApiClient{
    public void getAuthCode(Integer group_id, String[] devices, DeviceListener listener) {
        JSONObject jsonObj = new JSONObject();
        JSONArray arraydevice = new JSONArray();
        // A null device list sends an empty array.
        if (devices != null) {
            for (int i = 0; i < devices.length; i++) {
                arraydevice.put(devices[i]);
            }
        }
        try {
            jsonObj.put("user_id", UserSession.getInstance().getUserId());
            jsonObj.put("group_id", group_id);
            jsonObj.put("devices", arraydevice);
        } catch (JSONException e) {
            // A JSON error is only printed, and the request still goes out with whatever fields
            // were added.
            e.printStackTrace();
        }
        super.send("device_auth_mgr", "get_auth_code", jsonObj,
                CommonUtils.getCurrentMethodName(), listener);
    }
}
