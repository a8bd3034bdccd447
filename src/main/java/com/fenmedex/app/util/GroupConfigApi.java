/*
 * Builds request payloads for group configuration and sends them through ApiClient.send. Every
 * method adds group or user fields, with the user id taken from UserSession, then sends to the
 * "group_conf" target. The one exception is getDeviceGroupInfo, which uses the "db_agent4" info
 * command. The control and smart-config getters all send "control_info_get", and the setters all
 * send "control_info_set". They differ only in which keys appear inside the nested "info" object.
 * When building the JSON throws, the method returns with no request and no listener callback.
 */
package com.fenmedex.app.util;

import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.api.DeviceListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupConfigApi extends ApiClient {
    /**
     * The type and subType ints are sent as g_type and g_subtype exactly as given.
     */
    public void addGroup(int type, int subType, String groupName, DeviceListener listener) {

        JSONObject js = new JSONObject();
        try {
            js.put("g_type", type);
            js.put("g_subtype", subType);
            js.put("group_name", groupName);
            js.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("group_conf", "group_add", js, CommonUtils.getCurrentMethodName(), listener);
    }

    public void deleteGroup(int groupID, DeviceListener listener) {

        JSONObject js = new JSONObject();
        try {
            js.put("group_id", groupID);
            js.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("group_conf", "group_del", js, CommonUtils.getCurrentMethodName(), listener);
    }

    /**
     * The devices array must be non-null because the loop iterates it directly. The serials are
     * copied in order, so an empty array sends an empty "devices" list.
     */
    public void setGroupDevices(String[] devices, int groupID, DeviceListener listener) {

        JSONObject js = new JSONObject();

        JSONArray array = new JSONArray();
        for (String sn : devices) {
            array.put(sn);
        }

        try {
            js.put("devices", array);
            js.put("group_id", groupID);
            js.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("group_conf", "group_set_device", js, CommonUtils.getCurrentMethodName(), listener);
    }

    /**
     * This sends the same db_agent4 command as DeviceGroupApi.getGroupInfos, but without its
     * unsupported-device filter, so the listener gets the raw reply.
     */
    public void getDeviceGroupInfo(int groupID, DeviceListener listener) {

        JSONObject js = new JSONObject();
        try {
            js.put("group_id", groupID);
            js.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("db_agent4", "device_group_info_get", js, CommonUtils.getCurrentMethodName(), listener);
    }

    public void setControlInfo(int groupID, JSONObject control, DeviceListener listener) {

        JSONObject js = new JSONObject();
        try {
            js.put("group_id", groupID);
            js.put("user_id", UserSession.getInstance().getUserId());
            // The control object is nested as given. A null control removes the "info" key,
            // because org.json's put drops null values.
            js.put("info", control);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("group_conf", "control_info_set", js, CommonUtils.getCurrentMethodName(), listener);
    }

    public void getControlInfo(int groupID, DeviceListener listener) {

        JSONObject js = new JSONObject();
        try {
            js.put("group_id", groupID);
            js.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Unlike getSmartConfig, this sends no "info" object, so only group_id and user_id reach
        // the server.
        super.send("group_conf", "control_info_get", js, CommonUtils.getCurrentMethodName(), listener);
    }

    public void getSmartConfig(int groupID, int subGroupID, DeviceListener listener) {

        JSONObject js = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            // The subGroupID parameter travels under the key smart_cfg_index.
            obj.put("smart_cfg_index", subGroupID);
            js.put("group_id", groupID);
            js.put("user_id", UserSession.getInstance().getUserId());
            js.put("info", obj);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("group_conf", "control_info_get", js, CommonUtils.getCurrentMethodName(), listener);
    }

    public void setSmartConfig(int groupID, int[] smartConfig, int subGroupID, DeviceListener listener) {

        JSONArray array = new JSONArray();
        // The ints are copied in order into a JSON array. For example, {1, 0, 3} becomes [1,0,3]
        // under info.smart_cfg.
        for (int t : smartConfig) {
            array.put(t);
        }
        JSONObject js = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            obj.put("smart_cfg_index", subGroupID);
            obj.put("smart_cfg", array);
            js.put("group_id", groupID);
            js.put("user_id", UserSession.getInstance().getUserId());
            js.put("info", obj);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("group_conf", "control_info_set", js, CommonUtils.getCurrentMethodName(), listener);
    }

    /**
     * Here the info object carries both indexes, which sets it apart from the getSmartConfig
     * request.
     */
    public void getSmartConfigDetail(int groupID, int subGroupID, int index, DeviceListener listener) {

        JSONObject js = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            obj.put("smart_cfg_index", subGroupID);
            obj.put("smart_cfg_dtl_index", index);
            js.put("group_id", groupID);
            js.put("user_id", UserSession.getInstance().getUserId());
            js.put("info", obj);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("group_conf", "control_info_get", js, CommonUtils.getCurrentMethodName(), listener);
    }

    /**
     * For example, groupID 3, subGroupID 1, index 2 and detail {10, 20} produce
     * {"group_id":3,"user_id":…,"info":{"smart_cfg_index":1,"smart_cfg_dtl_index":2,"smart_cfg_dtl":[10,20]}}.
     */
    public void setSmartConfigDetail(int groupID, int subGroupID, int index, int[] detail, DeviceListener listener) {

        JSONArray array = new JSONArray();
        for (int u : detail) {
            array.put(u);
        }

        JSONObject js = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            obj.put("smart_cfg_index", subGroupID);
            obj.put("smart_cfg_dtl_index", index);
            obj.put("smart_cfg_dtl", array);
            js.put("group_id", groupID);
            js.put("user_id", UserSession.getInstance().getUserId());
            js.put("info", obj);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("group_conf", "control_info_set", js, CommonUtils.getCurrentMethodName(), listener);
    }
} //class GroupConfigApi
