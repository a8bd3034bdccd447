/*
 * Keeps a local copy of the devices in the device table of DeviceDbHelper, keyed by serial number.
 * replaceAll wipes the table through DeviceDbHelper.reset and then reinserts the JSON list. The
 * single-device methods insert a row, update a nickname or password, delete a row, or look one up
 * by sn. Reads build DeviceParcel objects from the sn, nickname, type, subtype and passwd columns.
 * Every method except resetTable closes the shared database when it finishes, and exists is just a
 * getDevice lookup.
 */
package com.fenmedex.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import com.fenmedex.app.adapter.DeviceParcel;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceDao {

    /**
     * 删除指定设备
     *
     * @param sn      设备序列号
     */
    public static void deleteDevice(Context context, String sn) {
        com.orhanobut.logger.Logger.i("del sn:" + sn);
        SQLiteDatabase db = DeviceDbHelper.getInstance(context).getWritableDatabase();
        // An sn with no matching row leaves the table unchanged.
        db.delete("device", "sn=?", new String[]{sn});
        db.close();
    }

    /**
     * 保存所有设备信息
     *
     * @param devices 设备信息数组Json
     */
    public static void replaceAll(Context context, JSONArray devices) {
        DeviceDbHelper deviceDbHelper = DeviceDbHelper.getInstance(context);
        // The table is dropped and recreated before the array is checked, so a null array leaves
        // the device list empty.
        deviceDbHelper.reset();
        SQLiteDatabase db = deviceDbHelper.getWritableDatabase();
        if (devices == null) {
            db.close();
            return;
        }
        for (int i = 0, length = devices.length(); i < length; i++) {
            JSONObject jsonObject = devices.optJSONObject(i);
            // Missing fields default to 0 for type and subtype and to an empty string for the text
            // columns, so every NOT NULL column gets a value.
            int type = jsonObject.optInt("type", 0);
            int subtype = jsonObject.optInt("subtype", 0);
            String nickname = jsonObject.optString("nickname", "");
            String sn = jsonObject.optString("sn", "");
            String passwd = jsonObject.optString("passwd");
            ContentValues cv = new ContentValues();
            cv.put("sn", sn);
            cv.put("nickname", nickname);
            cv.put("type", type);
            cv.put("subtype", subtype);
            cv.put("passwd", passwd);
            // sn is the primary key, so a repeated sn in the array fails to insert and the first
            // row with that sn is kept. SQLiteDatabase.insert reports this failure by returning -1
            // instead of throwing.
            db.insert("device", null, cv);
        }
        db.close();
    }

    /**
     * insert a device
     */
    public static void insertDevice(Context context, String sn, String nickname, int type, int subtype, String passwd) {
        SQLiteDatabase db = DeviceDbHelper.getInstance(context).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sn", sn);
        cv.put("nickname", nickname);
        cv.put("type", type);
        cv.put("subtype", subtype);
        cv.put("passwd", passwd);
        // Adding an sn that is already stored fails silently in the same way, leaving the existing
        // row as it was.
        db.insert("device", null, cv);
        db.close();
    }


    /**
     * 更改设备密码
     */
    public static void updatePasswd(Context context, String sn, String passwd) {
        com.orhanobut.logger.Logger.i("modify sn:" + sn);
        SQLiteDatabase db = DeviceDbHelper.getInstance(context).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("passwd", passwd);
        // An sn with no matching row updates nothing, and no error is raised.
        db.update("device", cv, "sn=?", new String[]{sn});
        db.close();
    }


    /**
     * 更改设备的昵称
     */
    public static void updateNickname(Context context, String sn, String nickname) {
        com.orhanobut.logger.Logger.i("modify sn:" + sn);
        SQLiteDatabase db = DeviceDbHelper.getInstance(context).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("nickname", nickname);
        db.update("device", cv, "sn=?", new String[]{sn});
        db.close();
    }


    /**
     * 获取所有已添加设备
     */
    public static ArrayList<DeviceParcel> getAllDevices(Context context) {
        ArrayList<DeviceParcel> devices = new ArrayList<>();
        SQLiteDatabase db = DeviceDbHelper.getInstance(context).getReadableDatabase();
        // No ORDER BY is given, so the list order is whatever SQLite returns.
        Cursor cursor = db.query("device", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String sn = cursor.getString(cursor.getColumnIndex("sn"));
            String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            int subtype = cursor.getInt(cursor.getColumnIndex("subtype"));
            String passwd = cursor.getString(cursor.getColumnIndex("passwd"));
            DeviceParcel device = new DeviceParcel(sn, nickname, type, subtype, passwd);
            devices.add(device);
        }
        cursor.close();
        db.close();
        return devices;
    }


    /**
     * 通过sn查询设备是否已添加
     */
    public static boolean exists(Context context, String sn) {
        return getDevice(context, sn) != null;
    }


    /**
     * 通过sn获取设备信息
     */
    public static DeviceParcel getDevice(Context context, String sn) {
        SQLiteDatabase db = DeviceDbHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = db.query("device", null, "sn=?", new String[]{sn}, null, null, null);
        DeviceParcel device = null;
        // Because sn is the primary key, at most one row matches; when none does, the method
        // returns null.
        if (cursor.moveToFirst()) {
            // The parameter is overwritten with the stored value before the parcel is built.
            sn = cursor.getString(cursor.getColumnIndex("sn"));
            String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            int subtype = cursor.getInt(cursor.getColumnIndex("subtype"));
            String passwd = cursor.getString(cursor.getColumnIndex("passwd"));
            device = new DeviceParcel(sn, nickname, type, subtype, passwd);
        }
        cursor.close();
        db.close();
        return device;
    }


    /**
     * Empties the device table by dropping and recreating it, without closing the database.
     */
    public static void resetTable(Context context) {
        DeviceDbHelper.getInstance(context).reset();
    }
}
