/*
 * Keeps the app's local record of camera devices and box devices in SQLite, caches device snapshot
 * bitmaps in a two-level memory and disk cache, and stores thumbnail blobs in a SQLite table.
 * Writers turn method arguments or a DeviceInfo into ContentValues keyed by column name. The
 * device readers rebuild Device objects by reading columns at fixed positions of the CREATE TABLE
 * order, so the schema in the constructor and those readers must change together. Each SQLite
 * operation builds its own DatabaseHelper and closes the database before it returns normally, so
 * no connection is held between calls and the shared instance from get() carries only the Context.
 * replaceDevices swaps the whole device table inside one transaction that a caller-supplied
 * SaveGuard can abandon midway.
 */
package com.cysatec.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.DateUtil;
import cn.sylato.util.PreferenceUtil;

import com.cysatec.Device;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.EventNotify;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("ALL")
public class DeviceDB {


    /**
     * Device table used by the camera-side add, update, query, remove and replace methods; rows
     * are matched on dev_uid.
     */
    static final String TableName = "ubox_device_23";
    /**
     * Box device table holding only uid, name, password, location, family id and zone id, read by
     * position like the main table.
     */
    static final String BOXTableName = "ubox_box_device_1";
    /**
     * Also names the disk cache that addSnapshot, getSnapShot and cleanSnap use for snapshot
     * bitmaps.
     */
    static final String SNAPSHOTTableName = "snapshot";
    /**
     * Thumbnail table keyed by its name column; addThum upserts into it and getThum reads it.
     */
    static final String ThumTableName = "thum";
    static final String FileTableName = "file";


    static final String TableColumn[] = {
            "Devid",
            "UserName",
    };

    /**
     * Volatile so the double-checked locking in get() publishes a fully constructed instance to
     * other threads; the lint suppression covers keeping a Context in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile DeviceDB _instance = null;


    /**
     * Context every DatabaseHelper is built from; it may be null after the no-argument constructor
     * or when no application context exists, and only the clean methods fall back to the
     * application context then.
     */
    private Context context = null;
    private String UserName;
    private String Did;

    /**
     * Lazily builds the shared instance from the application context under a class lock; the
     * second null check stops two threads that both passed the first check from each creating an
     * instance and rerunning the table creation.
     */
    public static DeviceDB get() {
        if (_instance == null) {
            synchronized (DeviceDB.class) {
                if (_instance == null) {
                    _instance = new DeviceDB(UbiaApplication.context);
                }
            }
        }
        return _instance;
    }

    /**
     * Maps a DeviceInfo onto the device table's columns by name, giving a row that can be inserted
     * as is, for example as one entry of the list given to replaceDevices. Booleans become 1 or 0,
     * dev_name and dev_pwd are always blank, and ask_format_sdcard, camera_channel, snapshot and
     * camera_public are not set, so an insert leaves them NULL.
     */
    public static ContentValues snapshotDevice(DeviceInfo info) {
        ContentValues values = new ContentValues();

        values.put("dev_nickname", info.nickName);
        values.put("dev_uid", info.UID);
        values.put("dev_name", "");
        values.put("dev_pwd", "");
        values.put("view_acc", info.viewAccount);
        values.put("view_pwd", info.viewPassword);
        values.put("event_notification", info.EventNotification);
        values.put("installmode", info.installmode);
        values.put("hardware_pkg", info.hardware_pkg);
        values.put("owner", info.owner);
        values.put("permissions", info.permissions);
        values.put("role_name", info.role_name);
        values.put("belong", info.belong);
        values.put("status", info.status);
        values.put("zoneid", info.zoneid);
        values.put("iccid", info.iccid);
        values.put("modelnum", info.modelNum);
        values.put("familyId", info.familyId);
        values.put("bind", info.bind);
        values.put("dev_func", info.dev_func);
        values.put("import", info.isImport ? 1 : 0);
        values.put("workmodecur", info.uConWorkModeCur);
        values.put("workmodenew", info.uConWorkModeNew);
        // SQLite matches column names case-insensitively, so this key lands in the alexastatus
        // column.
        values.put("alexaStatus", info.alexaStatus);
        values.put("ourSim", info.ourSim);
        values.put("notice", info.notice);
        values.put("time_diff", info.timeDiff);
        values.put("enable_dst", info.enableDST);
        values.put("cloud", info.cloud);
        values.put("vrexttype", info.vrexttype);
        values.put("latitude", info.latitude);
        values.put("longitude", info.longitude);
        values.put("dev_func_ex", info.dev_ex_func_1);
        values.put("dev_type", info.deviceType);
        values.put("dev_gnss", info.geo_pos);
        values.put("expire", info.isExpire ? 1 : 0);
        values.put("has_cloud_storage", info.has_cloud_storage ? 1 : 0);
        values.put("is_lifetime_free_today_cloud", info.is_lifetime_free_today_cloud ? 1 : 0);
        values.put("vendor_id", info.vendor_id);
        values.put("product_id", info.productId);

        return values;
    }

    /**
     * Leaves context null; only cleanDevice and cleanBoxDevice recover from that by taking the
     * application context.
     */
    public DeviceDB() {

    }

    /**
     * Creates the four tables if they are absent. Because of IF NOT EXISTS, a table that already
     * exists keeps its old column set, while the positional readers below assume exactly the
     * column order written here.
     */
    public DeviceDB(Context context1) {
        Context context = null;
        // A null argument falls back to the application context; if that is null too, no table is
        // created and context stays null.
        if (context1 != null)
            context = context1;
        else
            context = UbiaApplication.context;
        this.context = context;

        if (context != null) {
            DatabaseHelper dbHelper = null;
            SQLiteDatabase db = null;
            try {
                dbHelper = new DatabaseHelper(context, null);
                db = dbHelper.getWritableDatabase();
                // Column order matters: getDeviceFormDatabase and getLocalDevice read by index,
                // e.g. index 2 is dev_uid, 24 is dev_func and 43 is is_lifetime_free_today_cloud.
                // A column added anywhere but the end shifts every index after it. vendor_id is
                // last and is the only column those readers take by name.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TableName + "("
                        + "_id"
                        + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                        + "dev_nickname" + " VARCHAR(30) NULL,"
                        + "dev_uid" + " VARCHAR(20) NULL,"
                        + "dev_name" + " VARCHAR(30) NULL,"
                        + "dev_pwd" + " VARCHAR(30) NULL,"
                        + "view_acc" + " VARCHAR(30) NULL,"
                        + "view_pwd" + " VARCHAR(30) NULL,"
                        + "event_notification" + " INTEGER,"
                        + "ask_format_sdcard" + " INTEGER,"
                        + "camera_channel" + " INTEGER,"
                        + "snapshot" + " BLOB,"
                        + "camera_public" + " INTEGER,"
                        + "installmode" + " INTEGER,"
                        + "hardware_pkg" + " INTEGER,"
                        + "owner" + " INTEGER,"
                        + "permissions" + " VARCHAR(30),"
                        + "role_name" + " VARCHAR(30),"
                        + "belong" + " VARCHAR(30),"
                        + "status" + " INTEGER(30),"
                        + "zoneid" + " INTEGER(30),"
                        + "iccid" + " VARCHAR(30),"
                        + "modelnum" + " INTEGER(30),"
                        + "familyId" + " INTEGER(30),"
                        + "bind" + " INTEGER(30),"


                        + "dev_func" + " INTEGER(64),"
                        + "import" + " INTEGER(2),"
                        + "workmodecur" + " INTEGER(2),"
                        + "workmodenew" + " INTEGER(2),"
                        + "alexastatus" + " INTEGER(2),"
                        + "ourSim" + " INTEGER(2),"
                        + "notice" + " INTEGER(2),"
                        + "time_diff" + " INTEGER(2),"
                        + "enable_dst" + " INTEGER(2),"
                        + "product_id" + " VARCHAR(30),"
                        + "cloud" + " INTEGER(2),"
                        + "vrexttype" + " INTEGER(2),"
                        + "latitude" + " INTEGER(30) NULL,"
                        + "longitude" + " INTEGER(30) NULL,"
                        + "dev_func_ex" + " INTEGER(30) NULL,"
                        + "dev_type" + " INTEGER(30) NULL,"
                        + "dev_gnss" + " INTEGER(30) NULL,"
                        + "expire" + " INTEGER(30) NULL,"
                        + "has_cloud_storage" + " INTEGER(30) NULL,"
                        + "is_lifetime_free_today_cloud" + " INTEGER(30) NULL,"
                        + "vendor_id" + " INTEGER NULL"
                        + ");");


                // Box columns run from index 0 (_id) to 6 (dev_box_zoneid); the box readers take
                // indexes 1 to 6.
                db.execSQL("CREATE TABLE IF NOT EXISTS "
                        + BOXTableName
                        + "(" + "_id" + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
                        + "dev_box_uid" + " VARCHAR(20) NULL,"
                        + "dev_box_name" + " VARCHAR(20) NULL,"
                        + "dev_box_pwd" + " VARCHAR(20) NULL,"
                        + "dev_box_location" + " VARCHAR(10) NULL,"
                        + "dev_box_familyid" + " INTEGER(10) NULL,"
                        + "dev_box_zoneid" + " INTEGER(10) NULL"
                        + ");");


                db.execSQL("CREATE TABLE IF NOT EXISTS "
                        + SNAPSHOTTableName
                        + "(" + "_id" + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                        + "dev_uid" + " VARCHAR(20) NULL,"
                        + "snapshot" + " Blob);");


                db.execSQL("CREATE TABLE IF NOT EXISTS "
                        + ThumTableName
                        + "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                        + "name VARCHAR(20) NULL,"
                        + "thum Blob);");
            } catch (SQLException exception) {
                // A failing statement is only printed: the CREATE statements after it in the same
                // try are skipped and the constructor still returns normally.
                exception.printStackTrace();
            } finally {
                // The database is closed right away and reopened by each later call, so
                // construction leaves no connection open.
                if (db != null) {
                    db.close();
                }
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
        }

    }

    /**
     * Returns the _id of the lowest-_id row whose dev_uid equals the argument exactly, or 0 when
     * none matches. A null uid becomes the text "null" through String.valueOf and so matches only
     * a row stored with that literal.
     */
    public long getDBIDbyUID(String dev_uid) {

        long id = 0;
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query(DeviceDB.TableName, new String[]{"_id"}, "dev_uid = ?",
                new String[]{String.valueOf(dev_uid)}, null, null,
                "_id" + " LIMIT 128");
        // The loop body runs at most once because it returns on the first row.
        while (cursor.moveToNext()) {
            id = cursor.getLong(0);
            db.close();
            cursor.close();
            dbHelper.close();
            return id;
        }

        db.close();
        cursor.close();
        return id;
    }

    /**
     * Overload that passes 0 for dev_type and dev_gnss and false for the expire and both
     * cloud-storage flags, then delegates to the full addDevice.
     */
    public long addDevice(String nickName, String Did,
                          String belong, String viewAccount, String viewPassword, int EventNotification,
                          int installmode, int putmode, int owner, String permissions, String rolename,
                          int status, int zoneid, String iccid, int modelNum, int familyId, int bind,
                          long dev_func, boolean isImport, int workMode, int workModeNew, int alexaStatus,
                          int ourSim, int notice, int timeDiff, int enableDST, String cloud
            , int vrexttype, double latitude, double longitude, int dev_ex_func_1) {

        return addDevice(nickName, Did, belong, viewAccount, viewPassword, EventNotification, installmode, putmode,
                owner, permissions, rolename, status, zoneid, iccid, modelNum, familyId, bind, dev_func, isImport, workMode, workModeNew,
                alexaStatus, ourSim, notice, timeDiff, enableDST, cloud, vrexttype, latitude,
                longitude, dev_ex_func_1, 0, 0, false, false, false);

    }

    /**
     * Besides the defaults listed below, this passes an empty cloud string, which the full method
     * stores as 0, and reads the time offset from DateUtil.getAppTimeDiff() at the moment of the
     * call.
     */
    public long addDevice(String nickName, String Did,
                          String belong, String viewAccount, String viewPassword, int EventNotification,
                          int installmode, int putmode, int owner, String permissions, String rolename,
                          int status, int zoneid, String iccid, int modelNum, int familyId,
                          int enableDST, int dev_type, int dev_gnss) {

        // 本地添加的设备使用默认的绑定、功能和工作模式
        return addDevice(nickName, Did, belong, viewAccount, viewPassword, EventNotification, installmode, putmode,
                owner, permissions, rolename, status, zoneid, iccid, modelNum, familyId, 1, 0L, true, 0, 0,
                0, 1, 1, DateUtil.getAppTimeDiff(), enableDST, "", 0, 0.0,
                0.0, 0, dev_type, dev_gnss, false, false, false);
    }

    /**
     * Full insert: builds the row from the arguments, inserts it with insertOrThrow and returns
     * the new _id, or -1 when anything throws, because every exception is printed and swallowed.
     * product_id and vendor_id are never set here, so they stay NULL. No existing row for the uid
     * is checked, so adding the same uid twice gives two rows.
     */
    public long addDevice(String nickName, String Did,
                          String belong, String viewAccount, String viewPassword, int EventNotification,
                          int installmode, int putmode, int owner, String permissions, String rolename, int status, int zoneid, String iccid,
                          int modelNum, int familyId, int bind, long dev_func, boolean isImport, int workMode,
                          int workModeNew, int alexaStatus, int ourSim, int notice, int timeDiff, int enableDST, String cloud, int vrexttype,
                          double latitude, double longitude, int dev_ex_func_1, int dev_type, int dev_gnss, boolean isExpire, boolean has_cloud_storage, boolean is_lifetime_free_today_cloud) {


        long returnID = -1;


        LogUtils.dTag("zed..", "addDevice:" + nickName);
        DatabaseHelper dbHelper = null;
        SQLiteDatabase db = null;


        try {

            ContentValues values = new ContentValues();

            values.put("dev_nickname", nickName);
            values.put("dev_uid", Did);
            values.put("dev_name", "");
            values.put("dev_pwd", "");
            values.put("view_acc", viewAccount);
            values.put("view_pwd", viewPassword);
            values.put("event_notification", EventNotification);
            values.put("installmode", installmode);
            // putmode is stored in the hardware_pkg column.
            values.put("hardware_pkg", putmode);
            values.put("owner", owner);
            values.put("permissions", permissions);
            values.put("role_name", rolename);
            values.put("belong", belong);
            values.put("status", status);
            values.put("zoneid", zoneid);
            values.put("iccid", iccid);
            values.put("modelnum", modelNum);
            values.put("familyId", familyId);
            values.put("bind", bind);
            values.put("dev_func", dev_func);
            values.put("import", isImport ? 1 : 0);

            values.put("workmodecur", workMode);
            values.put("workmodenew", workModeNew);
            values.put("alexaStatus", alexaStatus);
            values.put("ourSim", ourSim);
            values.put("notice", notice);
            values.put("time_diff", timeDiff);
            values.put("enable_dst", enableDST);
            // An empty cloud string stores 0, otherwise it is parsed: "3" stores 3, while "abc" or
            // a null string throws, the catch below swallows it, no row is inserted and the method
            // returns -1.
            values.put("cloud", cloud.isEmpty()? 0:Integer.parseInt(cloud));
            values.put("vrexttype", vrexttype);
            values.put("latitude", latitude);
            values.put("longitude", longitude);
            values.put("dev_func_ex", dev_ex_func_1);
            values.put("dev_type", dev_type);
            values.put("dev_gnss", dev_gnss);

            values.put("expire", isExpire ? 1: 0);
            values.put("has_cloud_storage", has_cloud_storage ? 1: 0);
            values.put("is_lifetime_free_today_cloud", is_lifetime_free_today_cloud ? 1: 0);

            dbHelper = new DatabaseHelper(context, null);
            db = dbHelper.getWritableDatabase();

            // Throws on a constraint failure instead of returning -1; either way the catch leaves
            // returnID at -1.
            returnID = db.insertOrThrow(TableName, null, values);

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return returnID;
    }

    /**
     * Overwrites the listed columns on every row with this dev_uid and returns the number of rows
     * changed, 0 when the uid is absent, or -1 if an exception was swallowed. Columns not put
     * here, such as dev_func_ex, expire, has_cloud_storage, is_lifetime_free_today_cloud,
     * product_id and vendor_id, keep their stored values. Unlike addDevice, cloud arrives already
     * as an int, so no parsing is needed.
     */
    public long updateDeviceInfo(String nickName, String Did,
                                 String belong, String viewAccount, String viewPassword, int EventNotification,
                                 int installmode, int putmode, int owner, String permissions, String rolename, int status, int zoneid, String iccid,
                                 int modelNum, int familyId, int bind, long dev_func, boolean isImport, int workMode,
                                 int workModeNew, int alexaStatus, int ourSim, int notice, int timeDiff, int enableDST, int cloud, int vrexttype, double latitude
            , double longitude, int dev_type, int dev_gnss) {

        DatabaseHelper dbHelper = null;
        SQLiteDatabase db = null;
        long returnID = -1;

        try {
            ContentValues values = new ContentValues();


            values.put("dev_uid", Did);
            values.put("dev_nickname", nickName);
            values.put("dev_name", "");
            values.put("dev_pwd", "");
            values.put("view_acc", viewAccount);
            values.put("view_pwd", viewPassword);
            values.put("event_notification", EventNotification);
            values.put("installmode", installmode);
            values.put("hardware_pkg", putmode);
            values.put("owner", owner);
            values.put("permissions", permissions);
            values.put("role_name", rolename);
            values.put("belong", belong);
            values.put("status", status);
            values.put("zoneid", zoneid);
            values.put("iccid", iccid);
            values.put("modelnum", modelNum);
            values.put("familyId", familyId);
            values.put("bind", bind);
            values.put("dev_func", dev_func);
            values.put("import", isImport ? 1 : 0);
            values.put("workmodecur", workMode);
            values.put("workmodenew", workModeNew);
            values.put("alexaStatus", alexaStatus);
            values.put("ourSim", ourSim);
            values.put("notice", notice);
            values.put("time_diff", timeDiff);
            values.put("enable_dst", enableDST);
            values.put("cloud", cloud);
            values.put("vrexttype", vrexttype);
            values.put("latitude", latitude);
            values.put("longitude", longitude);
            values.put("dev_type", dev_type);
            values.put("dev_gnss", dev_gnss);

            dbHelper = new DatabaseHelper(context, null);
            db = dbHelper.getWritableDatabase();

            returnID = db.update(TableName, values,
                    "dev_uid = ?", new String[]{String.valueOf(Did)});
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return returnID;
    }


    /**
     * Inserts one box row and returns its _id, or -1 after a swallowed exception; no check for an
     * existing uid is made.
     */
    public long addBoxDevice(String nickName, String Did,
                             String viewPassword, String location, int zoneid, int familyid) {

        long returnID = -1;


        LogUtils.dTag("zed..", "addBoxDevice:" + nickName);

        DatabaseHelper dbHelper = null;
        SQLiteDatabase db = null;


        try {
            ContentValues values = new ContentValues();

            values.put("dev_box_uid", Did);
            values.put("dev_box_name", nickName);
            values.put("dev_box_pwd", viewPassword);
            values.put("dev_box_location", location);
            values.put("dev_box_familyid", familyid);
            values.put("dev_box_zoneid", zoneid);

            dbHelper = new DatabaseHelper(context, null);
            db = dbHelper.getWritableDatabase();
            returnID = db.insertOrThrow(BOXTableName, null, values);

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return returnID;
    }

    /**
     * Adds a device reported by the server: identical to the full addDevice except that bind is
     * always stored as 1.
     */
    public long addDeviceFormService(String nickName, String Did,
                                     String belong, String viewAccount, String viewPassword, int EventNotification,
                                     int installmode, int putmode, int owner, String permissions, String rolename,
                                     int status, int zoneid, String iccid, int modelNum, int familyId, long dev_func,
                                     boolean isImport, int workMode, int workModeNew, int alexaStatus,
                                     int ourSim, int notice, int timeDiff, int enableDST, String cloud, int vrexttype, double latitude,
                                     double longitude, int dev_ex_func_1, int dev_type, int dev_gnss, boolean isExpire, boolean has_cloud_storage,
                                     boolean is_lifetime_free_today_cloud) {

        return addDevice(nickName, Did, belong, viewAccount, viewPassword, EventNotification, installmode, putmode, owner, permissions, rolename,
                status, zoneid, iccid, modelNum, familyId, 1, dev_func, isImport, workMode, workModeNew, alexaStatus, ourSim, notice, timeDiff,
                enableDST, cloud, vrexttype, latitude, longitude, dev_ex_func_1, dev_type, dev_gnss, isExpire, has_cloud_storage, is_lifetime_free_today_cloud);
    }

    /**
     * Stores the snapshot as a decoded Bitmap under the device uid in a memory cache backed by the
     * disk cache named like SNAPSHOTTableName, not in SQLite. Always returns true; a null array
     * throws on data.length before anything is stored.
     */
    public boolean addSnapshot(String Did, byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        CacheDoubleUtils cacheDoubleUtils = CacheDoubleUtils.getInstance(CacheMemoryUtils.getInstance(), CacheDiskUtils.getInstance(SNAPSHOTTableName));

        cacheDoubleUtils.put(Did, bitmap);

        return true;
    }

    /**
     * Upserts a thumbnail by name: it tries an update first and inserts a new row only when no row
     * changed, so each name ends up holding its latest bytes. Returns true when a row was updated
     * or the insert gave a positive row id.
     */
    public boolean addThum(String name, byte[] data) {
        LogUtils.dTag("zed..", "addThum:" + data.length);
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getReadableDatabase();


        ContentValues values = new ContentValues();
        values.put("thum", data);


        long ret = db.update(ThumTableName, values,
                "name" + " = ?", new String[]{String.valueOf(name)});

        if (ret > 0) {
            db.close();
            dbHelper.close();
            return true;
        } else {

            // name is added only on the insert path, since the update already matched on it.
            values.put("name", name);
            boolean inserted = db.insert(ThumTableName, null, values) > 0;
            db.close();
            dbHelper.close();
            return inserted;

        }


    }

    /**
     * Deletes every box row. A null context is first replaced by the application context, and
     * nothing happens if that is still null.
     */
    public void cleanBoxDevice() {
        LogUtils.dTag("zed..cleanBoxDevice", "context=" + context);
        if (context == null) {
            context = UbiaApplication.context;
        }
        if (context != null) {
            SQLiteDatabase db = new DatabaseHelper(context, null).getWritableDatabase();
            db.delete(BOXTableName, null, null);
            db.close();
        }
    }

    /**
     * Deletes every device row, with the same context fallback as cleanBoxDevice; the snapshot
     * cache is left alone, which cleanSnap clears.
     */
    public void cleanDevice() {
        LogUtils.dTag("zed..cleanDevice", "context=" + context);
        if (context == null) {
            context = UbiaApplication.context;
        }
        if (context != null) {
            SQLiteDatabase db = new DatabaseHelper(context, null).getWritableDatabase();
            db.delete(TableName, null, null);
            db.close();
        }
    }

    /**
     * Clears both the memory and the disk level of the snapshot cache, for all devices at once.
     */
    public void cleanSnap() {
        LogUtils.dTag("zed..cleanSnap", "context=" + context);
        CacheDoubleUtils.getInstance(CacheMemoryUtils.getInstance(), CacheDiskUtils.getInstance(SNAPSHOTTableName)).clear();
    }


    /**
     * Unsubscribes the uid from event notifications before deleting its box row; the unsubscribe
     * happens even when no row matches.
     */
    public void removeBoxDeviceByUID(String Did) {
        EventNotify.UBIE_UnSubscribe(Did);
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(BOXTableName, "dev_box_uid = ?", new String[]{String.valueOf(Did)});
        db.close();
        dbHelper.close();
    }


    /**
     * Same order for the device table: unsubscribe first, then delete every row with that dev_uid.
     * The thumbnail and cached snapshot for the uid are not touched.
     */
    public void removeDeviceByUID(String Did) {
        EventNotify.UBIE_UnSubscribe(Did);
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TableName, "dev_uid = ?", new String[]{String.valueOf(Did)});
        db.close();
        dbHelper.close();
    }


    /**
     * Reads at most 50 box rows in _id order and rebuilds a Device for each from the columns at
     * positions 1 to 6. Returns an empty list when the table is empty.
     */
    public List<Device> getBoxDeviceFormDatabase() {
        List<Device> deviceList = new ArrayList<>();
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The LIMIT is appended to the ORDER BY text because this query overload takes no separate
        // limit argument.
        Cursor cursor = db.query(BOXTableName, null, null, null, null,
                null, "_id" + " LIMIT " + 50);
        while (cursor.moveToNext()) {
            String Did = cursor.getString(1);
            String nickName = cursor.getString(2);
            String viewPassword = cursor.getString(3);
            String location = cursor.getString(4);
            int familyId = cursor.getInt(5);
            int zoneid = cursor.getInt(6);


            Device device = new Device(context);
            device.setUid(Did);
            device.deviceInfo = new DeviceInfo();
            device.deviceInfo.UID = Did;

            device.deviceInfo.nickName = nickName;
            device.deviceInfo.viewPassword = viewPassword;
            device.deviceInfo.location = location;
            device.deviceInfo.familyId = familyId;
            device.deviceInfo.zoneid = zoneid;
            deviceList.add(device);
        }
        db.close();
        dbHelper.close();
        cursor.close();
        return deviceList;
    }

    /**
     * Loads every device row, newest _id first, into Device objects in that order. Each column
     * except vendor_id is read by its position in the CREATE TABLE statement, so the indexes here
     * and in getLocalDevice must follow any schema change.
     */
    public List<Device> getDeviceFormDatabase() {
        List<Device> deviceList = new ArrayList<>();
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // No limit here, unlike getLocalDevice, so every stored row is returned.
        Cursor cursor = db.query(DeviceDB.TableName, null, null, null, null,
                null, "_id" + " desc");

        // vendor_id 可为空，按列名读取
        int Device_DB_COMUM_vendor_idColumn = cursor.getColumnIndexOrThrow("vendor_id");

        // 其余列按建表顺序的序号读取
        while (cursor.moveToNext()) {
            // Column 0 is _id; columns 3 and 4 (dev_name, dev_pwd) are skipped, and the writers in
            // this class always store them blank.
            long DBID = cursor.getLong(0);
            String nickName = cursor.getString(1);
            String Did = cursor.getString(2);
            String viewAccount = cursor.getString(5);
            String viewPassword = cursor.getString(6);
            int EventNotification = cursor.getInt(7);
            int AskFormatSDCard = cursor.getInt(8);
            int ShowTipsForFormatSDCard = cursor.getInt(10);
            int IsPublic = cursor.getInt(11);
            int Installmode = cursor.getInt(12);

            // Column 13 (hardware_pkg) is read and discarded; the stored value does not reach
            // deviceInfo.
            cursor.getInt(13);
            int owner = cursor.getInt(14);
            String permissions = cursor.getString(15);
            String rolename = cursor.getString(16);
            String belong = cursor.getString(17);
            int status = cursor.getInt(18);
            int zoneid = cursor.getInt(19);

            String iccid = cursor.getString(20);
            int modelNum = cursor.getInt(21);
            int familyId = cursor.getInt(22);
            int bind = cursor.getInt(23);
            long dev_func = cursor.getLong(24);
            // Flags stored as 1 or 0 become booleans by comparison with 1; a NULL reads as 0 and
            // therefore as false.
            boolean isImport = (cursor.getInt(25) == 1);
            int workMode = cursor.getInt(26);
            int workModeNew = cursor.getInt(27);
            int alexaStatus = cursor.getInt(28);
            int ourSim = cursor.getInt(29);
            int notice = cursor.getInt(30);
            int timeCloud = cursor.getInt(31);
            int enable_dst = cursor.getInt(32);
            String productId = cursor.getString(33);
            int cloud = cursor.getInt(34);
            int vrexttype = cursor.getInt(35);
            double latitude = cursor.getDouble(36);
            double longitude = cursor.getDouble(37);
            int dev_ex_1 = cursor.getInt(38);
            int dev_type =  cursor.getInt(39);
            int dev_gnss =  cursor.getInt(40);

            boolean isExpire = (cursor.getInt(41) == 1);
            boolean has_cloud_storage = (cursor.getInt(42) == 1);
            boolean is_lifetime_free_today_cloud = (cursor.getInt(43) == 1);
            Device device = new Device(context);
            device.setUid(Did);
            device.deviceInfo = new DeviceInfo(DBID, Did, nickName, Did, viewAccount,
                    viewPassword, "", EventNotification, AskFormatSDCard, null, owner, rolename, permissions);
            device.deviceInfo.setDBID(DBID);

            device.deviceInfo.installmode = Installmode;
            // hardware_pkg is always 19 here, whatever the row holds.
            device.deviceInfo.hardware_pkg = 19;

            // Country comes from preferences, not from the table: a uid "ab12" reads the key
            // "COUNTRYCODE_AB12", so the lookup ignores the case of the stored uid.
            device.deviceInfo.country = PreferenceUtil.getInstance().getInt("COUNTRYCODE_" + device.deviceInfo.UID.toUpperCase());
            device.deviceInfo.isPublic = IsPublic == 1;
            device.deviceInfo.ShowTipsForFormatSDCard = (ShowTipsForFormatSDCard == 1);
            device.deviceInfo.belong = belong;
            device.deviceInfo.status = status;
            device.deviceInfo.zoneid = zoneid;
            device.deviceInfo.iccid = iccid;
            device.deviceInfo.modelNum = modelNum;
            device.deviceInfo.familyId = familyId;
            device.deviceInfo.bind = bind;
            device.deviceInfo.dev_func = dev_func;
            device.deviceInfo.isImport = isImport;
            device.deviceInfo.uConWorkModeCur = workMode;
            device.deviceInfo.uConWorkModeNew = workModeNew;
            // uConWorkMode mirrors the current work mode here; getLocalDevice does not set it.
            device.deviceInfo.uConWorkMode = workMode;
            device.deviceInfo.alexaStatus = alexaStatus;
            device.deviceInfo.ourSim = ourSim;
            device.deviceInfo.notice = notice;
            device.deviceInfo.timeDiff = timeCloud;
            device.deviceInfo.enableDST = enable_dst;
            device.deviceInfo.productId = productId;
            device.deviceInfo.cloud = cloud;
            device.deviceInfo.vrexttype = vrexttype;
            device.deviceInfo.latitude = latitude;
            device.deviceInfo.longitude = longitude;
            device.deviceInfo.dev_ex_func_1 = dev_ex_1;
            device.deviceInfo.deviceType = dev_type;
            device.deviceInfo.gnss = dev_gnss;

            device.deviceInfo.isExpire = isExpire;
            device.deviceInfo.has_cloud_storage = has_cloud_storage;
            device.deviceInfo.is_lifetime_free_today_cloud = is_lifetime_free_today_cloud;
            // Cursor.getInt returns 0 for NULL, so the isNull check keeps an absent vendor id
            // apart from a stored 0.
            Integer vendorId = null;
            if (!cursor.isNull(Device_DB_COMUM_vendor_idColumn)) {
                vendorId = cursor.getInt(Device_DB_COMUM_vendor_idColumn);
            }
            device.deviceInfo.vendor_id = vendorId;

            deviceList.add(device);

        }
        db.close();
        dbHelper.close();
        cursor.close();
        return deviceList;
    }

    /**
     * Finds one device by uid. A null or empty uid returns null at once; otherwise it scans the
     * first 128 rows in _id order, builds a full Device for each and returns the first whose UID
     * matches ignoring case, or null. Rows after the 128th are never examined.
     */
    public Device getLocalDevice(String devuid) {

        if (TextUtils.isEmpty(devuid))
            return null;
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(DeviceDB.TableName, null, null, null, null,
                null, "_id" + " LIMIT " + 128);

        // vendor_id 可为空，按列名读取
        int Device_DB_COMUM_vendor_idColumn = cursor.getColumnIndexOrThrow("vendor_id");

        // 其余列按建表顺序的序号读取
        while (cursor.moveToNext()) {
            long DBID = cursor.getLong(0);
            String nickName = cursor.getString(1);
            String Did = cursor.getString(2);
            String viewAccount = cursor.getString(5);
            String viewPassword = cursor.getString(6);
            int EventNotification = cursor.getInt(7);
            int AskFormatSDCard = cursor.getInt(8);
            int ShowTipsForFormatSDCard = cursor.getInt(10);
            int IsPublic = cursor.getInt(11);
            int Installmode = cursor.getInt(12);

            cursor.getInt(13);
            int owner = cursor.getInt(14);
            String permissions = cursor.getString(15);
            String rolename = cursor.getString(16);
            String belong = cursor.getString(17);
            int status = cursor.getInt(18);
            int zoneid = cursor.getInt(19);

            String iccid = cursor.getString(20);
            int modelNum = cursor.getInt(21);
            int familyId = cursor.getInt(22);
            int bind = cursor.getInt(23);
            long dev_func = cursor.getLong(24);
            boolean isImport = (cursor.getInt(25) == 1);
            int workMode = cursor.getInt(26);
            int workModeNew = cursor.getInt(27);
            int alexaStatus = cursor.getInt(28);
            int ourSim = cursor.getInt(29);
            int notice = cursor.getInt(30);
            int timeCloud = cursor.getInt(31);
            int enable_dst = cursor.getInt(32);
            String productId = cursor.getString(33);
            int cloud = cursor.getInt(34);
            int vrexttype = cursor.getInt(35);
            double latitude = cursor.getDouble(36);
            double longitude = cursor.getDouble(37);
            int dev_ex_1 = cursor.getInt(38);

            int dev_type = cursor.getInt(39);
            int dev_gnss = cursor.getInt(40);
            boolean isExpire = (cursor.getInt(41) == 1);
            boolean has_cloud_storage = (cursor.getInt(42) == 1);
            boolean is_lifetime_free_today_cloud = (cursor.getInt(43) == 1);
            Device device = new Device(context);
            device.setUid(Did);
            device.deviceInfo = new DeviceInfo(DBID, Did, nickName, Did, viewAccount,
                    viewPassword, "", EventNotification, AskFormatSDCard, null, owner, rolename, permissions);
            device.deviceInfo.setDBID(DBID);

            device.deviceInfo.installmode = Installmode;
            device.deviceInfo.hardware_pkg = 19;
            device.deviceInfo.country = PreferenceUtil.getInstance().getInt("COUNTRYCODE_" + device.deviceInfo.UID.toUpperCase());
            device.deviceInfo.isPublic = (IsPublic == 1);
            device.deviceInfo.ShowTipsForFormatSDCard = (ShowTipsForFormatSDCard == 1);
            device.deviceInfo.belong = belong;
            device.deviceInfo.status = status;
            device.deviceInfo.zoneid = zoneid;
            device.deviceInfo.iccid = iccid;
            device.deviceInfo.modelNum = modelNum;
            device.deviceInfo.familyId = familyId;
            device.deviceInfo.bind = bind;
            device.deviceInfo.dev_func = dev_func;
            // Passes the stored function bitmask to the Device; getDeviceFormDatabase makes
            // neither this call nor the getExFunction1 call below.
            device.getFunction(device.deviceInfo.dev_func);

            device.deviceInfo.isImport = isImport;
            device.deviceInfo.uConWorkModeCur = workMode;
            device.deviceInfo.uConWorkModeNew = workModeNew;
            device.deviceInfo.alexaStatus = alexaStatus;
            device.deviceInfo.ourSim = ourSim;
            device.deviceInfo.notice = notice;
            device.deviceInfo.timeDiff = timeCloud;
            device.deviceInfo.enableDST = enable_dst;
            device.deviceInfo.productId = productId;
            device.deviceInfo.cloud = cloud;
            device.deviceInfo.vrexttype = vrexttype;
            device.deviceInfo.latitude = latitude;
            device.deviceInfo.longitude = longitude;
            device.deviceInfo.dev_ex_func_1 = dev_ex_1;
            device.getExFunction1(device.deviceInfo.dev_ex_func_1);

            device.deviceInfo.deviceType = dev_type;
            device.deviceInfo.gnss = dev_gnss;
            device.deviceInfo.isExpire = isExpire;
            device.deviceInfo.has_cloud_storage = has_cloud_storage;
            device.deviceInfo.is_lifetime_free_today_cloud = is_lifetime_free_today_cloud;
            // vendor_id 列为空时保持 null
            Integer vendorId = null;
            if (!cursor.isNull(Device_DB_COMUM_vendor_idColumn)) {
                vendorId = cursor.getInt(Device_DB_COMUM_vendor_idColumn);
            }
            device.deviceInfo.vendor_id = vendorId;

            // These repeat values already given to the DeviceInfo constructor; type is set to 0
            // only on this path.
            device.deviceInfo.nickName = nickName;
            device.deviceInfo.permissions = permissions;
            device.deviceInfo.type = 0;
            device.deviceInfo.owner = owner;
            device.deviceInfo.role_name = rolename;

            // Case-insensitive, so a request for "ABC" returns a row stored as "abc".
            if (device.deviceInfo.UID.equalsIgnoreCase(devuid)) {
                db.close();
                dbHelper.close();
                cursor.close();
                return device;
            }

        }
        db.close();
        dbHelper.close();
        cursor.close();
        return null;
    }


    /**
     * Box counterpart of getLocalDevice: it scans up to 128 box rows in _id order and returns the
     * first whose uid equals devuid ignoring case, or null. A null devuid scans every row and
     * returns null.
     */
    public Device getLocalBoxDevice(String devuid) {

        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(BOXTableName, null, null, null, null,
                null, "_id" + " LIMIT " + 128);
        LogUtils.dTag("zed..getLocalBoxDevice", "" + cursor.getCount());
        while (cursor.moveToNext()) {
            String Did = cursor.getString(1);
            LogUtils.dTag("zed..getLocalBoxDevice", "dev_uid=" + Did);

            String nickName = cursor.getString(2);
            String viewPassword = cursor.getString(3);
            String location = cursor.getString(4);
            int familyId = cursor.getInt(5);
            int zoneid = cursor.getInt(6);


            Device device = new Device(Did, context);
            device.setUid(Did);

            device.deviceInfo = new DeviceInfo();
            device.deviceInfo.UID = Did;

            device.deviceInfo.nickName = nickName;
            device.deviceInfo.viewPassword = viewPassword;
            device.deviceInfo.location = location;
            device.deviceInfo.familyId = familyId;
            device.deviceInfo.zoneid = zoneid;

            if (Did.equalsIgnoreCase(devuid)) {
                db.close();
                dbHelper.close();
                cursor.close();
                return device;
            }

        }
        db.close();
        dbHelper.close();
        cursor.close();
        return null;
    }


    /**
     * Changes only view_pwd on rows with this uid; the changed-row count is kept in a local and
     * not returned, so the caller cannot tell whether any row matched.
     */
    public void updateDeviceViewPwd(String uid, String viewPwd) {
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("view_pwd", viewPwd);
        int result = db.update(TableName, values,
                "dev_uid = ?", new String[]{String.valueOf(uid)});

        db.close();
        dbHelper.close();
    }

    /**
     * Sets status for the uid and logs how many rows changed, where 0 means the uid is not stored.
     */
    public void updateDeviceStatus(String uid, int status) {
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("status", status);
        int result = db.update(TableName, values,
                "dev_uid = ?", new String[]{String.valueOf(uid)});
        LogUtils.eTag(getClass().getName(), "zed..修改在线状态：" + result + ",dev_uid=" + uid + ",status=" + status);
        db.close();
        dbHelper.close();
    }

    /**
     * Same pattern for the cloud column: one column updated by uid, with the changed-row count
     * logged.
     */
    public void updateCloudStatus(String uid, int cloud) {
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("cloud", cloud);
        int result = db.update(TableName, values,
                "dev_uid = ?", new String[]{String.valueOf(uid)});
        LogUtils.eTag(getClass().getName(), "zed..修改云服务状态：" + result + ",dev_uid=" + uid + ",cloud=" + cloud);
        db.close();
        dbHelper.close();
    }

    /**
     * Writes hardware_pkg only, on every row with this uid.
     */
    public void updateDeviceHardware_pkgByUID(String uid, int hardwarePkg) {
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("hardware_pkg", hardwarePkg);
        db.update(TableName, values,
                "dev_uid = ?", new String[]{String.valueOf(uid)});
        LogUtils.vTag("", "updatePutmode putmode------->>>>" + hardwarePkg);
        db.close();
        dbHelper.close();
    }

    /**
     * Writes modelnum only, on every row with this uid.
     */
    public void updateDeviceModelNum(String uid, int modelNum) {
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("modelnum", modelNum);
        db.update(TableName, values,
                "dev_uid = ?", new String[]{String.valueOf(uid)});
        LogUtils.iTag(getClass().getName(), "zed..modelnum：dev_uid=" + uid + ",modelnum=" + modelNum);
        db.close();
        dbHelper.close();
    }

    /**
     * Writes both work mode columns in one statement, so each row gets the pair together.
     */
    public void updateUConWorkMode(String uid, int workModeCur, int workModeNew) {
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("workmodecur", workModeCur);
        values.put("workmodenew", workModeNew);
        int result = db.update(TableName, values,
                "dev_uid = ?", new String[]{String.valueOf(uid)});
        LogUtils.eTag(getClass().getName(), "zed..修改workMode结果：" + result + ",dev_uid=" + uid);
        db.close();
        dbHelper.close();
    }


    /**
     * Partial update by uid: name, status, zone, iccid and the import flag always change, while
     * view_pwd changes only when a non-null password is given.
     */
    public void updateDeviceInfo(String uid, String dev_nickname,
                                 String newviewpassword, int status, int zoneid, String iccid, boolean isImport) {
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("dev_nickname", dev_nickname);
        values.put("status", status);
        values.put("zoneid", zoneid);
        values.put("iccid", iccid);
        // Android's SQLite layer binds a Boolean as 1 or 0, which matches the readers' comparison
        // with 1.
        values.put("import", isImport);
        if (newviewpassword != null) {
            values.put("view_pwd", newviewpassword);
        }

        int result = db.update(TableName, values,
                "dev_uid = ?", new String[]{String.valueOf(uid)});
        LogUtils.iTag(getClass().getName(), "zed..修改名称结果：" + result + ",dev_uid=" + uid);
        db.close();
        dbHelper.close();
    }

    /**
     * Rewrites every box column on the row matching uid, including dev_box_uid with the same
     * value; a null password overwrites the stored one with NULL.
     */
    public void updateBoxDevice(String name, String uid, String newviewpassword, String location, int zoneid, int familyid) {
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("dev_box_uid", uid);
        values.put("dev_box_name", name);
        values.put("dev_box_pwd", newviewpassword);
        values.put("dev_box_location", location);
        values.put("dev_box_familyid", familyid);
        values.put("dev_box_zoneid", zoneid);

        int result = db.update(BOXTableName, values,
                "dev_box_uid = ?", new String[]{String.valueOf(uid)});
        LogUtils.eTag(getClass().getName(), "zed..修改名称结果：" + result + ",dev_box_uid=" + uid);
        db.close();
        dbHelper.close();
    }

    /**
     * Looks the uid up in the same memory-then-disk cache that addSnapshot fills; returns null
     * when neither level holds a bitmap.
     */
    public Bitmap getSnapShot(String Did) {
        CacheDoubleUtils cacheDoubleUtils = CacheDoubleUtils.getInstance(CacheMemoryUtils.getInstance(), CacheDiskUtils.getInstance(SNAPSHOTTableName));


        Bitmap bitmap = cacheDoubleUtils.getBitmap(Did);
        if (bitmap == null)
            return null;
        return bitmap;
    }

    /**
     * Returns the thumbnail blob of the first row with this exact name, or null when there is no
     * such row or the column is missing.
     */
    public byte[] getThum(String Did) {
        DatabaseHelper dbHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query(ThumTableName, null, "name" + " = ?", new String[]{Did}, null,
                null, null, null);
        // Only the first matching row is read; a name stored on several rows returns whichever the
        // query yields first.
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            int columnSnapShot = cursor.getColumnIndex("thum");

            if (columnSnapShot != -1) {
                byte[] sp = cursor.getBlob(columnSnapShot);
                db.close();
                dbHelper.close();
                cursor.close();

                return sp;
            }
        }
        db.close();
        dbHelper.close();
        cursor.close();
        return null;
    }


    /**
     * Replaces the whole device table in one transaction. Stored rows for the uids in
     * aliveDeviceUids are read first, then the table is emptied and each incoming row is inserted.
     * An incoming row whose uid had a stored row is swapped for that stored row, taking only the
     * nickname from the incoming one. Returns a map from uid to new _id in insertion order.
     */
    public Map<String, Long> replaceDevices(List<ContentValues> devices, Set<String> aliveDeviceUids, SaveGuard saveGuard) {
        Map<String, Long> dbIdMap = new LinkedHashMap<>();
        // try-with-resources closes the helper, and with it the database, on every exit, including
        // the early returns.
        try (DatabaseHelper dbHelper = new DatabaseHelper(context, null)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // The guard is polled before each step. Any false result leaves the method without
                // setTransactionSuccessful, so endTransaction rolls back the delete and all
                // inserts, and the caller then always gets an empty map.
                if (!saveGuard.isCurrent()) {
                    return dbIdMap;
                }
                Map<String, ContentValues> oldValues = new LinkedHashMap<>();
                for (String uid : aliveDeviceUids) {
                    if (!saveGuard.isCurrent()) {
                        return dbIdMap;
                    }
                    // Only the newest row per uid is kept (_id DESC, limit 1); uids with no stored
                    // row are simply absent from oldValues.
                    try (Cursor cursor = db.query(TableName, null, "dev_uid" + " = ?", new String[]{uid}, null, null, "_id" + " DESC", "1")) {
                        if (cursor.moveToFirst()) {
                            ContentValues values = new ContentValues();
                            DatabaseUtils.cursorRowToContentValues(cursor, values);
                            // _id is dropped so the reinserted row is assigned a fresh id by
                            // AUTOINCREMENT.
                            values.remove("_id");
                            oldValues.put(uid, values);
                        }
                    }
                }
                // Every row goes, including rows for uids in neither collection; a row comes back
                // only if its uid is in devices.
                db.delete(TableName, null, null);
                for (ContentValues values : devices) {
                    // Worked case: stored A (nickname "old") and B, aliveDeviceUids {A, B},
                    // devices [A with nickname "new", C]. A is reinserted with all its stored
                    // columns and nickname "new", C is inserted as given, B is not reinserted, and
                    // the map is {A: new id, C: new id}. Other fields the incoming A carries are
                    // ignored.
                    ContentValues oldValue = oldValues.get(values.getAsString("dev_uid"));
                    if (oldValue != null) {
                        oldValue.put("dev_nickname", values.getAsString("dev_nickname"));
                        values = oldValue;
                    }
                    if (!saveGuard.isCurrent()) {
                        return new LinkedHashMap<>();
                    }
                    // A failing insert throws out of the method, and the transaction rolls back as
                    // well. A uid that appears twice in devices yields two rows, and the map keeps
                    // the later id.
                    long id = db.insertOrThrow(TableName, null, values);
                    dbIdMap.put(values.getAsString("dev_uid"), id);
                }
                if (!saveGuard.isCurrent()) {
                    return new LinkedHashMap<>();
                }
                // Reached only when the guard stayed current to the end; marking success here is
                // what lets endTransaction commit.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return dbIdMap;
    }

    /**
     * Callback polled by replaceDevices between steps; returning false abandons the save and rolls
     * it back.
     */
    public interface SaveGuard {
        boolean isCurrent();
    }

}
