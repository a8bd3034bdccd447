/*
 * Stores and reads alarm messages in the protect_msg table through the shared AlarmDbHelper.
 * saveAll maps server JSON fields onto row columns, getMessages and getSummary read one device's
 * rows ordered by timestamp, and deleteByAddr removes them. The two writing methods close the
 * database after each call, while the two reading methods leave it open.
 */
package com.fenmedex.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmMsgDao {

    /**
     * 保存所有报警消息
     */
    public static void saveAll(Context context, JSONArray jsonArray) {
        SQLiteDatabase db = AlarmDbHelper.getInstance(context).getWritableDatabase();
        // A null or empty array inserts nothing, but the database is still closed.
        if (jsonArray == null || jsonArray.length() == 0) {
            db.close();
        } else {
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Missing keys fall back to optInt's 0 and optString's empty string, which keeps
                // the NOT NULL columns satisfied.
                int status = jsonObject.optInt("status");
                String name = jsonObject.optString("name");
                String ieeeAddr = jsonObject.optString("IEEE_addr");
                long t = jsonObject.optLong("t");
                String msg = jsonObject.optString("m");
                int zoneType = jsonObject.optInt("zoneType");
                ContentValues cv = new ContentValues();
                cv.put("name", name);
                cv.put("msg", msg);
                cv.put("iEEEAddr", ieeeAddr);
                cv.put("status", status);
                cv.put("timestamp", t);
                cv.put("zoneType", zoneType);
                // Each row is inserted on its own without a transaction, so rows written before a
                // failing element stay saved.
                db.insert("protect_msg", null, cv);
            }
            db.close();
        }
    }

    /**
     * 根据防区设备地址获取其所有报警信息
     */
    public static ArrayList<ContentValues> getMessages(String addr, Context context) {
        final AlarmDbHelper dbHelper = AlarmDbHelper.getInstance(context);
        ArrayList<ContentValues> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows come back in ascending timestamp order, and only the timestamp and msg columns are
        // copied into each result entry.
        final Cursor cursor = db.query("protect_msg", null, "iEEEAddr=?", new String[]{addr}, null, null, "timestamp");
        while (cursor.moveToNext()) {
            ContentValues cv = new ContentValues();
            long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
            String msg = cursor.getString(cursor.getColumnIndex("msg"));
            cv.put("timestamp", timestamp);
            cv.put("msg", msg);
            com.orhanobut.logger.Logger.d("1111111111111111111------" + timestamp);
            com.orhanobut.logger.Logger.d("111111111111111111------" + msg);
            list.add(cv);

        }
        cursor.close();
        return list;
    }


    /**
     * Returns msgNum and the timestamp of the last row in timestamp order. For example, three rows
     * for the address give msgNum 3 and the largest-sorting timestamp, while no rows gives 0 for
     * both.
     */
    public static ContentValues getSummary(String addr, Context context) {
        SQLiteDatabase db = AlarmDbHelper.getInstance(context).getReadableDatabase();
        ContentValues res = new ContentValues();
        final Cursor cursor = db.query("protect_msg", null, "iEEEAddr=?", new String[]{addr}, null, null, "timestamp");
        if (cursor.getCount() < 1) {
            res.put("msgNum", 0);
            res.put("timestamp", 0);
        } else {
            if (cursor.moveToLast()) {
                res.put("msgNum", cursor.getCount());
                long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                res.put("timestamp", timestamp);
            }
        }
        cursor.close();
        return res;
    }

    /**
     * Removes every alarm row stored for the given device address; an unknown address deletes
     * nothing.
     */
    public static void deleteByAddr(String addr, Context context) {
        SQLiteDatabase db = AlarmDbHelper.getInstance(context).getWritableDatabase();
        db.delete("protect_msg", "iEEEAddr=?", new String[]{addr});
        db.close();
    }
}
