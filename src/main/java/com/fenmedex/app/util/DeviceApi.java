/*
 * Builds JSON request bodies for device and account operations and hands each one to the inherited
 * send, together with a backend service name such as db_agent2, user_mgr, device_stats or
 * dev_upgrade and an action. Timer, state and command calls instead address the device itself by
 * its name or serial. Public methods choose between guest and regular-user variants by checking
 * whether UserSession.getLoginType() returns -999, then delegate to private builders. Results
 * arrive asynchronously through the DeviceListener passed in. Most builders drop the request
 * without any callback if building the JSON fails. Only requestUserInfo post-processes a response,
 * removing devices whose type isSupportedDevice rejects.
 */
package com.fenmedex.app.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.orhanobut.logger.Logger;
import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.ErrorCode;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.xinfeng.R;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceApi extends ApiClient {
    /**
     * Allowed device type codes, read from R.array.supported_devices on the first
     * isSupportedDevice call and then kept sorted for binary search. The array is static, so every
     * instance shares it for the life of the process. Null means not loaded yet; an empty array
     * means no filtering at all.
     */
    private static int[] supportedTypes;

    /**
     * Returns true when deviceType is in the cached list, or when the list is empty. Example: a
     * resource of {7, 3} is stored as {3, 7}; type 7 is found at index 1 and gives true, while
     * type 5 gets a negative insertion point and gives false.
     */
    public static boolean isSupportedDevice(Context applicationContext, int deviceType) {
        if (supportedTypes == null) {
            supportedTypes = applicationContext.getResources().getIntArray(R.array.supported_devices);
            // Arrays.binarySearch below only works on sorted input, so this sort must run before
            // the array is searched for the first time.
            Arrays.sort(supportedTypes);
        }

        // supportedTypes 列表为空表示不过滤
        return (supportedTypes.length <= 0) || (Arrays.binarySearch(supportedTypes, deviceType) >= 0);
    }

    /**
     * Body for device_bind: the current user id, the password, the serial as "sn", a fixed flavor,
     * and a "guest" flag that is true when the login type is -999. The nickname key is left out
     * entirely when description is null or empty. If building the JSON fails, the request is
     * dropped and callback is never invoked.
     */
    private void requestBindDevice(String deviceName, @Nullable String description, String password, DeviceListener callback) {

        JSONObject data = new JSONObject();
        try {
            data.put("user_id", UserSession.getCurrentUser().getUserId());
            data.put("passwd", password);
            data.put("flavor", "Xinfeng");
            data.put("guest", UserSession.getLoginType() == -999);
            data.put("sn", deviceName);
            if (description != null && !TextUtils.isEmpty(description)) {
                data.put("nickname", description);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("db_agent2", "device_bind", data, CommonUtils.getCurrentMethodName(), callback);
    }

    /**
     * Sends the old password as "passwd_o" and the new one as "passwd_n" for the serial under
     * device_pwd_change. Guest and regular users both reach this same body.
     */
    private void requestChangePassword(String deviceName, String oldPassword, String newPassword, DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", UserSession.getCurrentUser().getUserId());
            data.put("sn", deviceName);
            data.put("passwd_n", newPassword);
            data.put("passwd_o", oldPassword);

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("db_agent2", "device_pwd_change", data, CommonUtils.getCurrentMethodName(), callback);
    }

    /**
     * Sets the nickname for the current user's device. Unlike requestBindDevice, description is
     * put as given, with no null or empty check.
     */
    private void requestNicknameChange(String deviceName, String description, DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", UserSession.getCurrentUser().getUserId());
            data.put("sn", deviceName);
            data.put("nickname", description);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("db_agent2", "device_nickname_change", data, CommonUtils.getCurrentMethodName(), callback);
    }

    /**
     * Unbinds the serial from the current user through device_unbind; the body holds only the user
     * id and the serial.
     */
    private void requestUnbindDevice(String deviceName, DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", UserSession.getCurrentUser().getUserId());
            data.put("sn", deviceName);

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("db_agent2", "device_unbind", data, CommonUtils.getCurrentMethodName(), callback);
    }

    /**
     * Wraps callback so the device list can be filtered before the caller sees it. Connection and
     * failure events are forwarded unchanged. With a null callback the response is ignored
     * entirely and no filtering runs.
     */
    private void requestUserInfo(DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", UserSession.getCurrentUser().getUserId());
            data.put("flavor", "Xinfeng");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("db_agent2", "user_get_info", data, CommonUtils.getCurrentMethodName(), new DeviceListener() {
            @Override
            public void onConnected() {
                if (callback != null) {
                    callback.onConnected();
                }
            }

            @Override
            public void onDisconnected() {
                if (callback != null) {
                    callback.onDisconnected();
                }
            }

            @Override
            public void onResult(JSONObject jsonObject) throws ApiException {
                if (callback != null) {
                    // A response without a "devices" array is treated as malformed and reported as
                    // app_json_format_error.
                    JSONArray devicesArray = jsonObject.optJSONArray("devices");
                    if (devicesArray == null) {
                        throw ApiException.fromErrorCode(ErrorCode.app_json_format_error);
                    } else {

                        // 过滤不支持的设备
                        JSONArray selectedArray = new JSONArray();
                        for (int i = 0, len = devicesArray.length(); i < len; i++) {
                            JSONObject jo = devicesArray.optJSONObject(i);
                            // Entries with no "type" field count as type 0, so they survive only
                            // if 0 is listed or the supported list is empty.
                            int type = jo.optInt("type", 0);
                            if (isSupportedDevice(MyApplication.getApplication(), type)) {
                                selectedArray.put(jo);
                            }
                        }
                        try {
                            // The filtered array replaces "devices" in the same response object,
                            // so every other field reaches the caller untouched. Example: devices
                            // of types {3, 9} with a supported list of {3} arrive as a one-element
                            // array.
                            jsonObject.put("devices", selectedArray);
                            callback.onResult(jsonObject);
                        } catch (JSONException e) {
                            throw ApiException.fromErrorCode(ErrorCode.app_json_format_error);
                        }
                    }
                }
            }

            @Override
            public void onFailed(ApiException e) {
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    /**
     * Guest lookup by serials: sends them as "dev_sn" with the guest user id and "format": true to
     * user_mgr guest_dev_info. It differs from fetchGuestDeviceList only by the format flag.
     */
    private void fetchGuestDevices(String[] deviceNameArray, DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            JSONArray deviceNameJsonArray = new JSONArray();
            for (String dn : deviceNameArray) {
                deviceNameJsonArray.put(dn);
            }
            data.put("dev_sn", deviceNameJsonArray);
            data.put("guest_user_id", UserSession.getCurrentUser().getGuestUserId());
            data.put("format", true);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("user_mgr", "guest_dev_info", data, CommonUtils.getCurrentMethodName(), callback);
    }

    /**
     * Regular-user counterpart of fetchGuestDevices. The body carries no user id, only the serials
     * and "format": true, and the action is user_dev_info.
     */
    private void fetchUserDevices(String[] deviceNameArray, DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            JSONArray deviceNameJsonArray = new JSONArray();
            for (String dn : deviceNameArray) {
                deviceNameJsonArray.put(dn);
            }
            data.put("dev_sn", deviceNameJsonArray);
            data.put("format", true);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("user_mgr", "user_dev_info", data, CommonUtils.getCurrentMethodName(), callback);
    }

    /**
     * Same as fetchGuestDevices but without "format"; reached from getDevicesInfo rather than
     * getDeviceInfo.
     */
    private void fetchGuestDeviceList(String[] deviceNameArray, DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            JSONArray deviceNameJsonArray = new JSONArray();
            for (String dn : deviceNameArray) {
                deviceNameJsonArray.put(dn);
            }
            data.put("dev_sn", deviceNameJsonArray);
            data.put("guest_user_id", UserSession.getCurrentUser().getGuestUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("user_mgr", "guest_dev_info", data, CommonUtils.getCurrentMethodName(), callback);
    }

    /**
     * Same as fetchUserDevices but without "format"; reached from getDevicesInfo rather than
     * getDeviceInfo.
     */
    private void fetchUserDeviceList(String[] deviceNameArray, DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            JSONArray deviceNameJsonArray = new JSONArray();
            for (String dn : deviceNameArray) {
                deviceNameJsonArray.put(dn);
            }
            data.put("dev_sn", deviceNameJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("user_mgr", "user_dev_info", data, CommonUtils.getCurrentMethodName(), callback);
    }

    /**
     * Addressed to deviceName itself rather than a backend service, with action "get" and an empty
     * "timer_set" array as the whole body. No password is sent here, unlike setTimerSet.
     */
    public void getTimerSet(String deviceName, DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("timer_set", new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send(deviceName, "get", data, CommonUtils.getCurrentMethodName(), callback);
    }

    /**
     * Writes timers with action "set". The int values are copied in order into "timer_set", and
     * the password goes in "p_w".
     */
    public void setTimerSet(String deviceName, int[] timerArray, String password, DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            JSONArray timerJsonArray = new JSONArray();
            for (int t : timerArray) {
                timerJsonArray.put(t);
            }
            data.put("timer_set", timerJsonArray);
            data.put("p_w", password);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send(deviceName, "set", data, CommonUtils.getCurrentMethodName(), callback);
    }

    /**
     * Like setTimerSet, plus a second "timer_fan_set" array built the same way. The two arrays are
     * not checked against each other, so each keeps whatever length the caller passes.
     */
    public void setTimerSetWithFan(String deviceName, int[] timerArray, int[] timerFanArray, String password, DeviceListener callback) {

        JSONObject data = new JSONObject();
        try {
            JSONArray timerJsonArray = new JSONArray();
            for (int t : timerArray) {
                timerJsonArray.put(t);
            }
            JSONArray timerFanJsonArray = new JSONArray();
            for (int t : timerFanArray) {
                timerFanJsonArray.put(t);
            }
            data.put("timer_set", timerJsonArray);
            data.put("timer_fan_set", timerFanJsonArray);
            data.put("p_w", password);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send(deviceName, "set", data, CommonUtils.getCurrentMethodName(), callback);
    }

    /**
     * Guest path for bindDevice. It forwards unchanged, so the guest body differs from the regular
     * one only by the "guest" flag that requestBindDevice sets.
     */
    private void guestBindDevice(String deviceName, @Nullable String deviceDescription, String deviceDesc, DeviceListener callback) {
        requestBindDevice(deviceName, deviceDescription, deviceDesc, callback);
    }

    /**
     * Guest path for changePassword; it forwards to the same request that regular users send.
     */
    private void guestChangePassword(
            String deviceName, String oldPassword, String newPassword, DeviceListener callback) {
        requestChangePassword(deviceName, oldPassword, newPassword, callback);
    }

    public void bindDevice(String deviceName, @Nullable String nickname, String password, DeviceListener callback) {
        if (UserSession.getLoginType() == -999) {
            guestBindDevice(deviceName, nickname, password, callback);
        } else {
            requestBindDevice(deviceName, nickname, password, callback);
        }
    }

    public void changePassword(String deviceName, String oldPassword, String newPassword, DeviceListener callback) {
        if (UserSession.getLoginType() == -999) {
            guestChangePassword(deviceName, oldPassword, newPassword, callback);
        } else {
            requestChangePassword(deviceName, oldPassword, newPassword, callback);
        }
    }

    public void changeNickname(String deviceName, String description, DeviceListener callback) {
        requestNicknameChange(deviceName, description, callback);
    }

    /**
     * Passes the same value as both old and new password, so "passwd_o" and "passwd_n" carry the
     * same value. PasswordErrorDialog calls this with the re-entered password.
     */
    public void setPassword(String deviceName, String password, DeviceListener callback) {
        changePassword(deviceName, password, password, callback);
    }

    public void unbindDevice(String deviceName, DeviceListener callback) {
        requestUnbindDevice(deviceName, callback);
    }

    public void getUserInfo(DeviceListener callback) {
        requestUserInfo(callback);
    }

    public void getDevicesInfo(String[] deviceNameArray, DeviceListener callback) {
        // With an empty array no request is sent, yet callback still gets onConnected, then
        // onDisconnected, then onResult with {"dev": []}. A non-empty array goes to the guest or
        // user list lookup, depending on whether the login type is -999.
        if (deviceNameArray.length == 0) {
            Logger.i("请求的列表为空，已忽略");
            if (callback != null) {
                callback.onConnected();
                callback.onDisconnected();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("dev", new JSONArray());
                    callback.onResult(jsonObject);
                } catch (JSONException e) {
                    callback.onFailed(ApiException.fromErrorCode(ErrorCode.app_json_format_error));
                } catch (ApiException e) {
                    callback.onFailed(e);
                }
            }
        } else {
            if (UserSession.getLoginType() == -999) {
                fetchGuestDeviceList(deviceNameArray, callback);
            } else {
                fetchUserDeviceList(deviceNameArray, callback);
            }
        }
    }

    public void getDeviceInfo(String[] deviceNameArray, DeviceListener callback) {
        // Same empty-array handling as getDevicesInfo, but a non-empty array goes to the lookups
        // that add "format": true.
        if (deviceNameArray.length == 0) {
            Logger.i("请求的列表为空，已忽略");
            if (callback != null) {
                callback.onConnected();
                callback.onDisconnected();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("dev", new JSONArray());
                    callback.onResult(jsonObject);
                } catch (JSONException e) {
                    callback.onFailed(ApiException.fromErrorCode(ErrorCode.app_json_format_error));
                } catch (ApiException e) {
                    callback.onFailed(e);
                }
            }
        } else {
            if (UserSession.getLoginType() == -999) {
                fetchGuestDevices(deviceNameArray, callback);
            } else {
                fetchUserDevices(deviceNameArray, callback);
            }
        }
    }

    /**
     * No empty-array check here, so an empty array is still sent, as an empty "devices" list.
     */
    public void getDeviceDetails(String[] deviceNameArray, DeviceListener callback) {
        if (UserSession.getLoginType() == -999) {
            requestDeviceDetailsGuest(deviceNameArray, callback);
        } else {
            requestDeviceDetailsUser(deviceNameArray, callback);
        }
    }

    /**
     * Details for a regular user: the serials under "devices", the user id and the fixed flavor,
     * sent to device_stats dev_detail_info.
     */
    private void requestDeviceDetailsUser(String[] deviceNameArray, DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            JSONArray deviceArray = new JSONArray();
            for (String dn : deviceNameArray) {
                deviceArray.put(dn);
            }
            data.put("devices", deviceArray);
            data.put("user_id", UserSession.getCurrentUser().getUserId());
            data.put("flavor", "Xinfeng");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("device_stats", "dev_detail_info", data, CommonUtils.getCurrentMethodName(), callback);
    }

    /**
     * Guest variant that puts the guest user id under the same "user_id" key, so the body has the
     * same shape as in requestDeviceDetailsUser.
     */
    private void requestDeviceDetailsGuest(String[] deviceNameArray, DeviceListener callback) {
        JSONObject data = new JSONObject();
        JSONArray deviceArray = new JSONArray();
        for (String dn : deviceNameArray) {
            deviceArray.put(dn);
        }
        try {
            data.put("devices", deviceArray);
            data.put("user_id", UserSession.getCurrentUser().getGuestUserId());
            data.put("flavor", "Xinfeng");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("device_stats", "dev_detail_info", data, CommonUtils.getCurrentMethodName(), callback);
    }

    public void checkUpgrade(String[] deviceNameArray, DeviceListener callback) {
        // An empty array is only logged: no request is sent and callback receives no events at
        // all, unlike getDevicesInfo and getDeviceInfo.
        if (deviceNameArray.length == 0) {
            Logger.i("请求的列表为空，已忽略");
        } else {
            JSONObject data = new JSONObject();
            JSONArray deviceArray = new JSONArray();
            for (String dn : deviceNameArray) {
                deviceArray.put(dn);
            }
            try {
                data.put("devices", deviceArray);
                data.put("user_id", UserSession.getCurrentUser().getUserId());
                data.put("format", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.send("dev_upgrade", "upgrade_check", data, CommonUtils.getCurrentMethodName(), callback);
        }
    }

    /**
     * Wraps the single serial and password in one-element "devices" and "p_w" arrays, so each
     * value sits at index 0 of its array.
     */
    public void startUpgrade(String deviceName, String password, DeviceListener callback) {
        JSONObject data = new JSONObject();
        JSONArray devices = new JSONArray();
        devices.put(deviceName);
        JSONArray ps = new JSONArray();
        ps.put(password);
        try {
            data.put("p_w", ps);
            data.put("devices", devices);
            data.put("user_id", UserSession.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.send("dev_upgrade", "upgrade_start", data, CommonUtils.getCurrentMethodName(), callback);
    }

    /**
     * This adds "p_w" to the caller's own jsonObject, taken from device.password. The tag ends
     * with the action, so each action gets its own tag.
     */
    public void sendDeviceCommand(DeviceParcel device, JSONObject jsonObject, String action, DeviceListener callback) {
        try {
            jsonObject.put("p_w", device.password);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Volley's DefaultRetryPolicy(2500, 0, 0F) sets a 2500 ms timeout, no retries and no
        // backoff, so a device command is sent once and fails after that timeout instead of being
        // re-sent.
        super.send(device.sn, action, jsonObject, CommonUtils.getCurrentMethodName() + action, callback, new DefaultRetryPolicy(2500, 0, 0F));
    }

    public void getMessage(DeviceParcel device, DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("lang", CommonUtils.getLanguageCode());
            data.put("sn", device.sn);
            data.put("user_id", UserSession.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Message lookup for one device, sent to message_mgr with the app's language code, the
        // serial and the user id; the tag has the action name appended.
        super.send("message_mgr", "kp11c4_get_msg", data,
                CommonUtils.getCurrentMethodName() + "kp11c4_get_msg", callback);
    }

    /**
     * "p_w" again comes from device.password. Once PasswordErrorDialog updates that field,
     * later reads use the new password.
     */
    public void getDeviceState(DeviceParcel device, DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("p_w", device.password);
            data.put("sim_info_index", -1);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Uses action "get", the same action getTimerSet sends, addressed to the device serial;
        // "get" is appended to the tag.
        super.send(device.sn, "get", data,
                CommonUtils.getCurrentMethodName() + "get", callback);
    }

    public void getAcIrLimit(String model, String brand, DeviceListener callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("xh", model);
            data.put("pp", brand);
            data.put("user_id", UserSession.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the model as "xh" and the brand as "pp" with the user id to ir_mgr; the request is
        // still sent if building the body throws.
        super.send("ir_mgr", "get_AC_ir_limit_function", data,
                CommonUtils.getCurrentMethodName(), callback);
    }
}
