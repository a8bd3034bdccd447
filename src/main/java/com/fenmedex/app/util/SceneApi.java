/*
 * Sends scene requests to scene_mgr. Each method builds a JSON body that starts with the current
 * user id from UserSession, adds its scene fields and passes it to ApiClient.send with an action
 * name, the caller's method name from CommonUtils and the listener, so replies arrive through
 * DeviceListener. JSONException is caught and printed, and the request is sent anyway. The two
 * setSceneConfig overloads send the same action; one builds the info array from booleans, the
 * other takes a ready-made one.
 */
package com.fenmedex.app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.api.DeviceListener;

public class SceneApi extends ApiClient {

    // 用户添加场景
    public void addScene(String sceneName, DeviceListener listener) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("user_id", UserSession.getInstance().getUserId());
            // In org.json a null value removes the key, so a null sceneName is left out of the
            // body.
            jsonObj.put("scene_name", sceneName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.send("scene_mgr", "user_add_scene", jsonObj,
                CommonUtils.getCurrentMethodName(), listener);
    }

    // 用户删除场景
    public void deleteScene(String sceneId, DeviceListener listener) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("user_id", UserSession.getInstance().getUserId());
            jsonObj.put("scene_id", sceneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.send("scene_mgr", "user_del_scene", jsonObj,
                CommonUtils.getCurrentMethodName(), listener);
    }

    // 用户设置场景名称
    public void setSceneName(String sceneName, String scene_id,
            DeviceListener listener) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("user_id", UserSession.getInstance().getUserId());
            jsonObj.put("scene_name", sceneName);
            jsonObj.put("scene_id", scene_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.send("scene_mgr", "user_set_scene_name", jsonObj,
                CommonUtils.getCurrentMethodName(), listener);
    }

    // 用户获取场景配置
    public void getSceneConfig(int[] scene_id, DeviceListener listener) {
        JSONObject jsonObj = new JSONObject();
        // Ids are always sent as an array, even for one scene; an empty input sends [], and a null
        // one throws before anything is sent.
        JSONArray array = new JSONArray();
        for (int i = 0; i < scene_id.length; i++) {
            array.put(scene_id[i]);
        }
        try {
            jsonObj.put("user_id", UserSession.getInstance().getUserId());
            // The key is singular, but its value is the whole array.
            jsonObj.put("scene_id", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.send("scene_mgr", "user_get_scene_conf", jsonObj,
                CommonUtils.getCurrentMethodName(), listener);
    }

    // 用户设置场景配置
    public void setSceneConfig(boolean[] key_close, String[] device,
            Integer scene_id, DeviceListener listener) {
        JSONObject jsonObj = new JSONObject();
        JSONArray arrayinfo = new JSONArray();
        // Builds one {"k_close": bool} object per entry, in input order (the device status key,
        // as ActivitySceneDeviceAddAction writes it). For example, {true, false} becomes
        // [{"k_close":true},{"k_close":false}]. Its length is not checked against device.
        for (int i = 0; i < key_close.length; i++) {
            JSONObject keyObj = new JSONObject();
            try {
                keyObj.put("k_close", key_close[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arrayinfo.put(keyObj);
        }
        JSONArray arraydevice = new JSONArray();
        // Unlike DeviceAuthApi, a null device array is not handled and throws here.
        for (int i = 0; i < device.length; i++) {
            arraydevice.put(device[i]);
        }
        try {
            jsonObj.put("user_id", UserSession.getInstance().getUserId());
            jsonObj.put("devices", arraydevice);
            // A null scene_id removes the key, so the request goes out without it.
            jsonObj.put("scene_id", scene_id);
            jsonObj.put("info", arrayinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.send("scene_mgr", "user_set_scene_conf", jsonObj,
                CommonUtils.getCurrentMethodName(), listener);
    }

    // 用户获取场景信息
    public void getSceneInfo(DeviceListener listener) {
        // Only the user id is sent, so the reply covers all of that user's scenes.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.send("scene_mgr", "user_get_scene_info", jsonObj,
                CommonUtils.getCurrentMethodName(), listener);
    }

    // 用户设置场景配置
    public void setSceneConfig(JSONArray array, String[] device, Integer scene_id,
                               DeviceListener listener) {
        // The array is put under "info" as it is, with no check of its entries, so the caller must
        // build the per-device objects.
        JSONObject jsonObj = new JSONObject();
        JSONArray arraydevice = new JSONArray();
        for (int i = 0; i < device.length; i++) {
            arraydevice.put(device[i]);
        }
        try {
            jsonObj.put("user_id", UserSession.getInstance().getUserId());
            jsonObj.put("devices", arraydevice);
            jsonObj.put("scene_id", scene_id);
            jsonObj.put("info", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.send("scene_mgr", "user_set_scene_conf", jsonObj,
                CommonUtils.getCurrentMethodName(), listener);
    }
}
