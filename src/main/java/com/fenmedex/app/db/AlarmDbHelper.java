/*
 * Opens the alarm_msg.db SQLite file and creates its one protect_msg table of alarm messages. Each
 * row is tied to a device address and holds a status, message text, timestamp, optional name and
 * zone type. A synchronized getInstance shares one helper across all callers.
 */
package com.fenmedex.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlarmDbHelper extends SQLiteOpenHelper {

    private static AlarmDbHelper instance;

    /**
     * 数据库当前版本
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * "id INTEGER PRIMARY KEY" aliases SQLite's rowid, so inserts that leave id out get an id
     * assigned automatically.
     */
    private static final String CREATE_TABLE_SQL =
            String.format(
                    "create table IF NOT EXISTS %s(" +
                            "id INTEGER PRIMARY KEY," +
                            "iEEEAddr varchar(50) not null," +
                            "status integer not null, " +
                            "msg text not null," +
                            "timestamp text not null," +
                            "name text," +
                            "zoneType integer not null" +
                            ");",
                    "protect_msg");

    /**
     * The Context of the first caller builds the helper; contexts passed on later calls are
     * ignored.
     */
    public synchronized static AlarmDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmDbHelper(context);
        }
        return instance;
    }

    public AlarmDbHelper(Context context) {
        super(context, "alarm_msg.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
        com.orhanobut.logger.Logger.i("警告消息 alarm database created！");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
    }
}
