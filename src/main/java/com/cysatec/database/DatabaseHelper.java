/*
 * Owns the app's single SQLite file and its version, and holds the CREATE statements for its
 * tables as constants. onCreate adds no tables, so each table is created by the code that uses it,
 * as FileDB does for the file table, or by onUpgrade for databases at an older stored version. The
 * upgrade steps are CREATE TABLE IF NOT EXISTS plus add-column-if-missing, so running them on a
 * database that already has part of the schema does not fail on existing tables or columns.
 */
package com.cysatec.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String _Name = "Ubox.db";
    /**
     * Raising this number makes Android call onUpgrade on existing installs with the stored
     * version as oldVersion, so each schema change needs a matching step there.
     */
    private static final int _Version = 12;
    public static final String SQLCMD_CREATE_TABLE_SNAPSHOT = "CREATE TABLE IF NOT EXISTS snapshot" + "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "dev_uid VARCHAR(20) NULL,"
            + "snapshot Blob);";
    
    public static final String SQLCMD_CREATE_TABLE_THUM = "CREATE TABLE IF NOT EXISTS thum" + "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "name VARCHAR(20) NULL,"
            + "thum Blob);";

    public static final String SQLCMD_CREATE_TABLE_Push = "CREATE TABLE IF NOT EXISTS Push" + "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "dev_uid VARCHAR(20) NULL,"
            + "time VARCHAR(30) NULL,"
            + "event VARCHAR(2) NULL,"
            + "channel VARCHAR(2) NULL,"
            + "account VARCHAR(64) NULL,"
            + "uuid VARCHAR(64) NULL);";



    public static final String SQLCMD_CREATE_TABLE_FILE = "CREATE TABLE IF NOT EXISTS file" + "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "file VARCHAR(20) NULL," + "name VARCHAR(128) NULL);";
    //LBS本地表
    public static final String SQLCMD_CREATE_TABLE_LOCAL = "CREATE TABLE IF NOT EXISTS u_local_1" + "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "country_code VARCHAR(8) NULL," + "province VARCHAR(20) NULL"  + "," + "city VARCHAR(30) NULL"
            + "," + "addr_1 VARCHAR(128) NULL" + "," + "addr_2 VARCHAR(128) NULL" + "," + "zip_code VARCHAR(30) NULL"
            + "," + "local_name VARCHAR(30) NULL" + "," + "country_name VARCHAR(30) NULL" + "," + "id INTEGER(30) NULL"
            + "," + "zone_id INTEGER(30) NULL"+ "," + "latitude INTEGER(30) NULL"+ "," + "longitude INTEGER(30) NULL"+ "," + "lbs_code INTEGER(30) NULL"
            + ");";


    public static final String SQLCMD_CREATE_TABLE_BOX = "CREATE TABLE IF NOT EXISTS ubox_box_device_1" + "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "dev_box_uid VARCHAR(20) NULL,"+
            "dev_box_name VARCHAR(20) NULL," +
             "dev_box_pwd VARCHAR(20) NULL," +
            "dev_box_location VARCHAR(10) NULL,"+
            "dev_box_familyid INTEGER(10) NULL,"+
            "dev_box_zoneid INTEGER(10) NULL"+
            ");";

    /**
     * Columns here have no defaults, so rows that existed before a later ALTER TABLE read NULL for
     * added columns such as vendor_id.
     */
    public static final String SQLCMD_CREATE_TABLE_DEVICE = "CREATE TABLE IF NOT EXISTS ubox_device_23" + "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "dev_nickname VARCHAR(30) NULL,"  + "dev_uid VARCHAR(20) NULL"
            + "," + "dev_name VARCHAR(30) NULL" + "," + "dev_pwd VARCHAR(30) NULL" + "," + "view_acc VARCHAR(30) NULL"
            + "," + "view_pwd VARCHAR(30) NULL" + "," + "event_notification INTEGER" + "," + "ask_format_sdcard INTEGER" + "," + "camera_channel INTEGER"
            + "," + "snapshot BLOB" + "," + "camera_public INTEGER"+ "," + "installmode INTEGER"+ "," + "hardware_pkg INTEGER"
            + "," + "owner INTEGER"+ "," + "permissions VARCHAR(30)"+ "," + "role_name VARCHAR(30)"+ "," + "belong VARCHAR(30)"
            + "," + "status INTEGER(30)" + "," + "zoneid INTEGER(30)" + "," + "iccid VARCHAR(30)" + "," + "modelnum INTEGER(30)"
            + "," + "familyId INTEGER(30)" + "," + "bind INTEGER(30)"
            + "," + "dev_func INTEGER(64)" + "," + "import INTEGER(2)"
            + "," + "workmodecur INTEGER(2)" + "," + "workmodenew INTEGER(2)" + "," + "alexastatus INTEGER(2)"
            + "," + "ourSim INTEGER(2)" + "," + "notice INTEGER(2)"
            + "," + "time_diff INTEGER(2)" + "," + "enable_dst INTEGER(2)"
            + "," + "product_id VARCHAR(30)"+ "," + "cloud INTEGER(2)"
            + "," +"vrexttype INTEGER(2)"
            +"," + "latitude INTEGER(30) NULL"
            + "," + "longitude INTEGER(30) NULL"
            + "," + "dev_func_ex INTEGER(30) NULL"
            + "," + "dev_type INTEGER(30) NULL"
            + "," + "dev_gnss INTEGER(30) NULL"
            + "," + "expire INTEGER(30) NULL"
            + "," + "has_cloud_storage INTEGER(30) NULL"
            + "," + "is_lifetime_free_today_cloud INTEGER(30) NULL"
            + "," + "vendor_id INTEGER NULL"

            + ");";

    public DatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, _Name, factory, _Version);
    }

    /**
     * Runs only when the database file does not exist yet. It creates nothing, and onUpgrade is
     * not called in that case, so fresh installs depend on the callers' own CREATE TABLE IF NOT
     * EXISTS statements.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //首次安装会执行此
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Steps are cumulative: a database at version 10 runs this block and then the
            // version-12 block, in that order.
            if (oldVersion < 11) {
                //LBS
                db.execSQL("CREATE TABLE IF NOT EXISTS u_local_1" + "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                        + "country_code VARCHAR(8) NULL," + "province VARCHAR(20) NULL"  + "," + "city VARCHAR(30) NULL"
                        + "," + "addr_1 VARCHAR(128) NULL" + "," + "addr_2 VARCHAR(128) NULL" + "," + "zip_code VARCHAR(30) NULL"
                        + "," + "local_name VARCHAR(30) NULL" + "," + "country_name VARCHAR(30) NULL" + "," + "id INTEGER(30) NULL"
                        + "," + "zone_id INTEGER(30) NULL"+ "," + "latitude INTEGER(30) NULL"+ "," + "longitude INTEGER(30) NULL"+ "," + "lbs_code INTEGER(30) NULL"
                        + ");");
                //遍历添加新增修改的列
                Set<String> columnsToCheck = new HashSet<>();
                Cursor cursor =  db.rawQuery("PRAGMA table_info(" + "u_local_1" + ")", null);
                try {
                    int nameIndex = cursor.getColumnIndexOrThrow("name");
                    while (cursor.moveToNext()) {
                        columnsToCheck.add(cursor.getString(nameIndex));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // These columns are already in the CREATE statement above, so they are only
                // missing, and only added, when u_local_1 already existed without them.
                String[] LOCALColumnsToCheck={
                        "latitude","longitude","lbs_code"
                };
                for (String columnToCheck : LOCALColumnsToCheck) {
                    if (!columnsToCheck.contains(columnToCheck)) {
                        db.execSQL("ALTER TABLE " + "u_local_1" + " ADD COLUMN " + columnToCheck + " INTEGER(30) NULL");
                    }
                }
            }

        if (oldVersion < 12) {

            // Creates ubox_device_23 with vendor_id already present when the table is missing;
            // otherwise this does nothing and the check below decides.
            db.execSQL(SQLCMD_CREATE_TABLE_DEVICE);

            boolean columnExists = false;
            // The limit of 0 fetches no rows, but the cursor still exposes the table's column
            // names, which is all the check needs.
            Cursor cursor = db.query("ubox_device_23", null, null, null, null, null, null, "0");

            try {
                int columnIndex = cursor.getColumnIndex("vendor_id");
                if (columnIndex >= 0) {
                    columnExists = true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Rows that already exist get NULL for vendor_id.
            if (!columnExists) {
                db.execSQL("ALTER TABLE ubox_device_23 ADD COLUMN vendor_id INTEGER NULL");
            }

        }
    }
}
