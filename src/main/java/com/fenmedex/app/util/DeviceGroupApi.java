/*
 * Sends device-group requests to the "db_agent4" target through ApiClient.send. Each public method
 * hands off to a private request method that builds a JSONObject, adds the user id from
 * UserSession and sends it with a command name and the caller's listener. When building the JSON
 * throws, the method returns early, nothing is sent and the listener is never called. Group-info
 * replies pass through a wrapping listener that removes unsupported devices before the caller sees
 * them.
 */
package com.fenmedex.app.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.ErrorCode;
import com.fenmedex.app.component.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceGroupApi extends ApiClient {

    /**
     * The public methods only pass their arguments to the matching private request method.
     */
    public void addGroup(String groupName, Integer parentId, DeviceListener listener) {
        requestAddGroup(groupName, parentId, listener);
    }

    public void deleteGroup(Integer groupId, DeviceListener listener) {
        requestDeleteGroup(groupId, listener);
    }

    public void renameGroup(Integer groupId, String newName, DeviceListener listener) {
        requestRenameGroup(groupId, newName, listener);
    }

    public void moveDevicesToGroup(Integer srcGroupId, Integer dstGroupId, String[] devices, DeviceListener listener) {
        requestMoveDevices(srcGroupId, dstGroupId, devices, listener);
    }

    public void getGroupInfos(Integer groupId, DeviceListener listener) {
        requestGroupInfo(groupId, listener);
    }

    private void requestAddGroup(String newGroupName, Integer parentId, DeviceListener listener) {

        JSONObject js = new JSONObject();
        try {
            js.put("user_id", UserSession.getInstance().getUserId());
            js.put("group_name", newGroupName);
            // org.json's put with a null value removes the key, so a null parentId leaves
            // parent_id out of the request entirely.
            js.put("parent_id", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
            // An early return here means the listener gets no callback at all, not even onFailed.
            return;
        }

        super.send("db_agent4", "device_group_add", js, CommonUtils.getCurrentMethodName(), listener);
    }

    private void requestDeleteGroup(Integer groupId, DeviceListener listener) {

        JSONObject js = new JSONObject();
        try {
            js.put("group_id", groupId);
            js.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("db_agent4", "device_group_del", js, CommonUtils.getCurrentMethodName(), listener);
    }

    private void requestRenameGroup(Integer groupId, String newGroupName, DeviceListener listener) {

        JSONObject js = new JSONObject();
        try {
            js.put("group_id", groupId);
            js.put("new_name", newGroupName);
            js.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("db_agent4", "device_group_name_change", js, CommonUtils.getCurrentMethodName(), listener);
    }

    /**
     * The JSONArray(Object) constructor used below exists from API 19. The annotation only quiets
     * lint and adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void requestMoveDevices(Integer srcGroupId, Integer dstGroupId, String[] devices, DeviceListener listener) {

        JSONObject js = new JSONObject();
        JSONArray deviceArray = null;
        try {
            // If this throws, deviceArray stays null. The put below then drops the "device" key and
            // the request is still sent.
            deviceArray = new JSONArray(devices);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            js.put("src_group_id", srcGroupId);
            js.put("dst_group_id", dstGroupId);
            js.put("device", deviceArray);
            js.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // This logs the full payload, user_id included, at debug level.
        Log.d("deviceGroupMgr", "onSuccess userMoveDeviceFromGroup: " + js.toString());

        super.send("db_agent4", "device_group_move_device", js, CommonUtils.getCurrentMethodName(), listener);
    }

    private void requestGroupInfo(Integer groupId, final DeviceListener listener) {

        JSONObject js = new JSONObject();
        try {
            js.put("group_id", groupId);
            js.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Log.d("dddd", "userGetGroupInfos: " + js);

        // The wrapper forwards connection events and failures unchanged, but rewrites the result
        // before passing it on.
        super.send("db_agent4", "device_group_info_get", js, CommonUtils.getCurrentMethodName(), new DeviceListener() {
            @Override
            public void onConnected() {
                if (listener != null) {
                    listener.onConnected();
                }
            }

            @Override
            public void onDisconnected() {
                if (listener != null) {
                    listener.onDisconnected();
                }
            }

            @Override
            public void onResult(JSONObject root) throws ApiException {

                // With no listener the reply is dropped, and the filtering below is skipped as
                // well.
                if (listener == null) {
                    return;
                }

                JSONArray jo = root.optJSONArray("devices");

                // A reply without a "devices" array is reported as a format error and not as an
                // empty list.
                if (jo == null) {
                    throw ApiException.fromErrorCode(ErrorCode.app_json_format_error);
                }

                // keep only device types this app supports
                JSONArray filter = new JSONArray();
                for (int i = 0, l = jo.length(); i < l; i++) {
                    JSONObject d = jo.optJSONObject(i);
                    // A device with no "type" field counts as type 0 and is kept only if DeviceApi
                    // supports type 0.
                    int type = d.optInt("type", 0);
                    // For example, devices of types 1 and 99, with only type 1 supported, leave a
                    // filter array holding just the type-1 device.
                    if (DeviceApi.isSupportedDevice(MyApplication.getApplication(), type)) {
                        filter.put(d);
                    }
                }

                try {
                    // This replaces the array in the same root object, so every other field of the
                    // reply reaches the listener unchanged.
                    root.put("devices", filter);
                } catch (JSONException e) {
                    throw ApiException.fromErrorCode(ErrorCode.app_json_format_error);
                }

                listener.onResult(root);
            }

            @Override
            public void onFailed(ApiException e) {
                if (listener != null){
                    listener.onFailed(e);
                }
            }
        });
    }
} //class DeviceGroupApi
