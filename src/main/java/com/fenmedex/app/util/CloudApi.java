/*
 * Builds the parameter objects for cloud calls on device statistics, infrared libraries, group
 * settings, messaging and smart control, and hands each one to ApiClient.send with a module, an
 * action and the tag from CommonUtils.getCurrentMethodName(). Most calls add the current user id
 * from UserSession. ApiClient cancels a pending request from the same instance that has an equal
 * tag, so a later call with that tag on one CloudApi drops the earlier pending one. When filling
 * the parameters throws, most methods print the trace and return without sending, so the listener
 * hears nothing. A few send whatever fields were set.
 */
package com.fenmedex.app.util;

import android.annotation.TargetApi;
import android.os.Build;

import com.logging.core.Logger;
import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.api.DeviceListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudApi extends ApiClient {

    /**
     * Requests device_stats/E_info_get for one device sn and the given period. A null year, month,
     * day or hour leaves that key out, because JSONObject.put with a null value removes the
     * mapping. Passing year and month with null day and hour sends only user_id, sn, year and
     * month.
     */
    public void getDeviceStats(String deviceSn, Integer year, Integer month, Integer day, Integer hour, DeviceListener deviceListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", UserSession.getInstance().getUserId());
            jsonObject.put("sn", deviceSn);
            jsonObject.put("year", year);
            jsonObject.put("month", month);
            jsonObject.put("day", day);
            jsonObject.put("hour", hour);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("device_stats", "E_info_get", jsonObject, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    public void getAcIrLibs(DeviceListener deviceListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", UserSession.getInstance().getUserId());
            // String.valueOf makes lang a string whatever getLanguageCode returns, while
            // setUserInfo puts that value unchanged.
            jsonObject.put("lang", String.valueOf(CommonUtils.getLanguageCode()));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("ir_mgr", "get_AC_ir_libs", jsonObject, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    public void setAcIrLib(String model, String brand, String sn, DeviceListener deviceListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            // The model and brand arguments go into the server fields xh and pp.
            jsonObject.put("xh", model);
            jsonObject.put("pp", brand);
            // The server's sn field is filled from the sn argument.
            jsonObject.put("sn", sn);
            jsonObject.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("ir_mgr", "set_AC_ir_lib", jsonObject, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    public void getOtherStatsByRange(String deviceSn, String startTime, String endTime, String unit, String[] keys, DeviceListener deviceListener) {

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArrayKeys = new JSONArray();
        // keys must not be null; each entry becomes one array element in the same order, before
        // any field is put.
        for (String key : keys){
            jsonArrayKeys.put(key);
        }
        try {
            jsonObject.put("user_id", UserSession.getInstance().getUserId());
            jsonObject.put("sn", deviceSn);
            // The range is sent as the caller's start and end strings plus unit, instead of the
            // year-to-hour fields the other stats calls use; no format is checked here.
            jsonObject.put("start_time", startTime);
            jsonObject.put("end_time", endTime);
            jsonObject.put("keys" , jsonArrayKeys);
            jsonObject.put("unit", unit);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("device_stats", "other_info_get", jsonObject, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    public void getGroupDeviceStats(Integer groupId, Integer year, Integer month, Integer day, Integer hour, DeviceListener deviceListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", UserSession.getInstance().getUserId());
            // Same action as getDeviceStats, but group_id replaces sn; null period fields drop
            // their keys the same way.
            jsonObject.put("group_id", groupId);
            jsonObject.put("year", year);
            jsonObject.put("month", month);
            jsonObject.put("day", day);
            jsonObject.put("hour", hour);
            // The debug log prints the full body, user_id included.
            Logger.debug("onSuccess getGroupDeviceElectricStats: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("device_stats", "E_info_get", jsonObject, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void getGroupInstancesStats(Integer[] groupId, DeviceListener deviceListener) {

        JSONArray array = null;
        try {
            // new JSONArray(Object) requires API 19, hence the TargetApi annotation; each Integer
            // becomes one element. If it throws, array stays null, put then leaves group_ids out,
            // and the request is still sent.
            array = new JSONArray(groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_ids", array);
            jsonObject.put("user_id", UserSession.getInstance().getUserId());
            Logger.debug("onSuccess getGroupInstancesStats: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("device_stats", "get_instances_stats", jsonObject, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void getGroupOnlineInfo(Integer[] groupId, DeviceListener deviceListener) {

        JSONArray array = null;
        try {
            // Built exactly like getGroupInstancesStats; only the action, get_online_info,
            // differs.
            array = new JSONArray(groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_ids", array);
            jsonObject.put("user_id", UserSession.getInstance().getUserId());
            Logger.debug("onSuccess getGroupOnlineInfo: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("device_stats", "get_online_info", jsonObject, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    public void setGroupHumAndTempDevice(Integer groupId, String mainTempSn, String mainHumSn, DeviceListener deviceListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            // Both sensor serials go to group_conf/set with the group id; a null serial leaves
            // that key out instead of sending JSON null.
            jsonObject.put("main_temp_sn", mainTempSn);
            jsonObject.put("group_id", groupId);
            jsonObject.put("main_hum_sn", mainHumSn);
            jsonObject.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike most calls here, a put failure does not stop this request; it is logged and sent
        // with whatever was set.
        Logger.debug("onSuccess setGroupHumAndTempDevice: " + jsonObject.toString());
        super.send("group_conf", "set", jsonObject, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    //json参数建立与电量api一样
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void getGroupDeviceOtherStats(Integer groupId, Integer year, Integer month, Integer day, Integer hour, String[] keys, DeviceListener deviceListener) {


        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArrayKeys = null;
        try {
            // Each String element is copied into the array; if construction throws, jsonArrayKeys
            // stays null and keys is left out while the rest is still sent.
            jsonArrayKeys = new JSONArray(keys);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("user_id", UserSession.getInstance().getUserId());
            jsonObject.put("group_id", groupId);
            jsonObject.put("year", year);
            jsonObject.put("month", month);
            jsonObject.put("day", day);
            jsonObject.put("hour", hour);
            jsonObject.put("keys" , jsonArrayKeys);
            Logger.debug("onSuccess getGroupDeviceOtherStats: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("device_stats", "other_info_get", jsonObject, CommonUtils.getCurrentMethodName(), deviceListener);
    }



    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void getDeviceOtherStats(String deviceSn, Integer year, Integer month, Integer day, Integer hour, String[] keys, DeviceListener deviceListener) {


        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArrayKeys = null;
        try {
            // Same body as getGroupDeviceOtherStats with sn instead of group_id, sent to the same
            // other_info_get action.
            jsonArrayKeys = new JSONArray(keys);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("user_id", UserSession.getInstance().getUserId());
            jsonObject.put("sn", deviceSn);
            jsonObject.put("year", year);
            jsonObject.put("month", month);
            jsonObject.put("day", day);
            jsonObject.put("hour", hour);
            jsonObject.put("keys" , jsonArrayKeys);
            Logger.debug("onSuccess getGroupDeviceOtherStats: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        super.send("device_stats", "other_info_get", jsonObject, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    public void setXgInfo(DeviceListener deviceListener) {

        JSONObject param = new JSONObject();
        try {
            // platform and flavor are fixed values, so only user_id changes from one set_xg_info
            // call to the next.
            param.put("platform", 0);
            param.put("flavor", "Xinfeng");
            param.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Logger.debug("setXGInfo " + param.toString());
        super.send("message_mgr", "set_xg_info", param, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    public void getErrMsg(String deviceSn, DeviceListener deviceListener) {

        JSONObject param = new JSONObject();
        try {
            param.put("user_id", UserSession.getInstance().getUserId());
            param.put("sn", deviceSn);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("message_mgr", "get_err_msg", param, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    // 设置当前语言
    public void setUserInfo(DeviceListener deviceListener) {

        JSONObject param = new JSONObject();
        try {
            param.put("flavor", "Xinfeng");
            param.put("lang", CommonUtils.getLanguageCode());
            param.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send("message_mgr", "set_user_info", param, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    //获取智能控制配置
    public void getSmartCfg(String module, int smart_cfg_index, DeviceListener deviceListener)
    {
        JSONObject param = new JSONObject();
        try {
            // The smart-control calls take the module from the caller and send no user_id; get and
            // set are their only actions.
            param.put("smart_cfg_index", smart_cfg_index);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send(module, "get", param, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    //设置智能控制配置
    public void setSmartCfg(String module, String p_w, int[] smart_cfg, int smart_cfg_index, DeviceListener deviceListener)
    {
        JSONObject param = new JSONObject();
        JSONArray jsonArrayKeys = new JSONArray();

        // Each int keeps its position in the array; a null smart_cfg throws before any request is
        // built.
        for (int key : smart_cfg){
            jsonArrayKeys.put(key);
        }
        try {
            param.put("p_w", p_w);
            param.put("smart_cfg_index", smart_cfg_index);
            param.put("smart_cfg", jsonArrayKeys);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send(module, "set", param, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    //获取智能控制配置详情
    public void getSmartCfgDetail(String module, int smart_cfg_index, int smart_cfg_dtl_index, DeviceListener deviceListener)
    {
        JSONObject param = new JSONObject();

        try {
            param.put("smart_cfg_index", smart_cfg_index);
            // Differs from getSmartCfg only by the extra smart_cfg_dtl_index key, sent to the same
            // get action.
            param.put("smart_cfg_dtl_index", smart_cfg_dtl_index);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        super.send(module, "get", param, CommonUtils.getCurrentMethodName(), deviceListener);
    }


    //设置智能控制配置详情
    public void setSmartCfgDetail(String module, String p_w, int smart_cfg_index, int smart_cfg_dtl_index, int[] smart_cfg_dtl, DeviceListener deviceListener)
    {
        JSONObject param = new JSONObject();
        JSONArray jsonArrayKeys = new JSONArray();

        for (int key : smart_cfg_dtl){
            jsonArrayKeys.put(key);
        }
        try {
            param.put("p_w", p_w);
            param.put("smart_cfg_index", smart_cfg_index);
            param.put("smart_cfg_dtl_index", smart_cfg_dtl_index);
            param.put("smart_cfg_dtl", jsonArrayKeys);
        } catch (JSONException e) {
            // A put failure here is printed and the request is still sent.
            e.printStackTrace();
        }
        super.send(module, "set", param, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    public void sendRawRequest(String module, JSONObject jsonRequestParams, String action, DeviceListener deviceListener) {

        // The parameter order differs from send: params come before action. The caller's object is
        // passed on as is, and no user_id is added here.
        super.send(module, action, jsonRequestParams, CommonUtils.getCurrentMethodName(), deviceListener);
    }

    public void setTimezone(String sn, int timezone, DeviceListener deviceListener){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timezone", timezone);
            jsonObject.put("sn", sn);
            // As in setGroupHumAndTempDevice, a put failure is only printed and the request still
            // goes out.
            jsonObject.put("user_id", UserSession.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.send("device_stats", "dev_timezone_set", jsonObject, CommonUtils.getCurrentMethodName(), deviceListener);
    }

}
