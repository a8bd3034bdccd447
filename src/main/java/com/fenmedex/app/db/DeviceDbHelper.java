/*
 * Manages the devices_list.db SQLite file at schema version 3, which holds one device table keyed
 * by serial number. A new file gets the full schema from CREATE_TABLE_SQL. An older file is
 * brought forward by migrate, one version step at a time. reset empties the table by dropping and
 * recreating it inside a transaction.
 */
package com.fenmedex.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DeviceDbHelper extends SQLiteOpenHelper {


    private static DeviceDbHelper instance = null;

    /**
     * 数据库当前版本
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * This schema must match what the migrations produce from older files, so a new column needs
     * both an entry here and a migrate case.
     */
    public static final String CREATE_TABLE_SQL =
            String.format(
                    "create table IF NOT EXISTS %s(" +
                            "sn varchar(64) PRIMARY KEY not null , " +
                            "nickname varchar(64) not null , " +
                            "passwd varchar(64) not null, " +
                            "type integer not null, " +
                            "subtype integer not null);",
                    "device");


    /**
     * 获取{@link DeviceDbHelper}的单例对象
     *
     * @param context Context
     * @return {@link DeviceDbHelper}的单例对象
     */
    public synchronized static DeviceDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceDbHelper(context);
        }
        return instance;
    }


    public DeviceDbHelper(Context context) {
        super(context, "devices_list.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int currentVersion) {
        // Example: going from version 1 to 3 runs migrate(1), which adds subtype, and then
        // migrate(2), which adds passwd. Going from 2 to 3 runs only migrate(2).
        if (oldVersion < currentVersion) {
            int migrateVer = oldVersion;
            while (migrateVer < currentVersion) {
                migrate(sqLiteDatabase, migrateVer);

                migrateVer += 1;
            }
        }
    }

    public void reset() {
        SQLiteDatabase db = getWritableDatabase();
        // The drop and the create run in one transaction, so either both take effect or the old
        // table stays.
        db.beginTransaction();
        db.execSQL(String.format("DROP TABLE IF EXISTS %s", "device"));
        db.execSQL(CREATE_TABLE_SQL);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 根据老版本号进行数据库迁移
     *
     * @param migrateVer     老数据库版本号
     */
    private void migrate(SQLiteDatabase sqLiteDatabase, int migrateVer) {
        // The key is the version being left; other versions need no schema change.
        switch (migrateVer) {
            case 1:
                addSubtypeColumn(sqLiteDatabase);
                break;
            case 2:
                addPasswdColumn(sqLiteDatabase);
                break;
            default:
                break;
        }
    }

    private void addSubtypeColumn(SQLiteDatabase sqLiteDatabase) {
        // SQLite requires a default when adding a NOT NULL column, so existing rows get subtype 0.
        sqLiteDatabase.execSQL(String
                .format("ALTER TABLE %s ADD COLUMN subtype integer not null DEFAULT 0;",
                        "device")
        );
    }

    private void addPasswdColumn(SQLiteDatabase sqLiteDatabase) {
        // Existing rows receive the fixed default password string written in this statement.
        sqLiteDatabase.execSQL(String
                .format("ALTER TABLE %s ADD COLUMN passwd varchar(64) not null DEFAULT \"123456\";",
                        "device")
        );
    }
}
