/*
 * Keeps pairs of a key, stored in the file column, and a name in the file table of the shared
 * database. Each method opens its own DatabaseHelper, performs one insert, delete or query and
 * closes the database before returning, so no connection is held between calls. The context
 * constructor also creates the table if it is missing, which the helper's onCreate does not do.
 */
package com.cysatec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileDB {
    /**
     * SQLite matches table names without regard to case, so this refers to the same file table
     * used by the other methods.
     */
    static final String PushTableName = "File";
    private Context context;
    public FileDB(Context context) {
        this.context = context;
        // With a null context the table is not created here.
        if (this.context != null) {
            SQLiteOpenHelper dbOpenHelper = null;
            SQLiteDatabase db = null;
            try {
                dbOpenHelper = new DatabaseHelper(this.context, null);
                // 打开数据库
                db = dbOpenHelper.getWritableDatabase();
                db.execSQL(DatabaseHelper.SQLCMD_CREATE_TABLE_FILE);
            } catch (SQLException sqlException) {
                sqlException.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
                if (dbOpenHelper != null) {
                    // 关闭helper
                    dbOpenHelper.close();
                }
            }
        }
    }

    public FileDB() {

    }


    /**
     * uid is written to the file column and time to the name column. Returns the new row id, or -1
     * when the insert fails, because the exception is caught and only printed.
     */
    public long addFile(String uid, String time) {
        DatabaseHelper dbOpenHelper = null;
        SQLiteDatabase db = null;
        long id = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("file", uid);
            values.put("name", time);
            dbOpenHelper = new DatabaseHelper(context, null);
            db = dbOpenHelper.getWritableDatabase();
            id = db.insertOrThrow("file", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {

                db.close();
            }
            if (dbOpenHelper != null) {
                // 关闭helper
                dbOpenHelper.close();
            }
        }
        return id;
    }

    /**
     * Deletes every row of the table.
     */
    public void cleanData() {

        DatabaseHelper dbOpenHelper = new DatabaseHelper(context, null);
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.delete(PushTableName, null, null);
        db.close();
    }

    /**
     * Matches name exactly and removes every row with that name. String.valueOf turns a null name
     * into the text "null".
     */
    public void deleteFile(String name) {
        DatabaseHelper dbOpenHelper = new DatabaseHelper(this.context, null);
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        String where = "name = ?";
        db.delete("file", where, new String[]{String.valueOf(name)});
        db.close();
        dbOpenHelper.close();

    }
    /**
     * 开始比较文件是否有同名的
     * */
    public String getFile(String uid, String name) {
        // Scans the rows whose file column equals uid and returns the first stored name that ends
        // with the given name; for example, a stored 123_a.mp4 matches name a.mp4. Returns null
        // when no row matches.
        DatabaseHelper dbOpenHelper = new DatabaseHelper(this.context, null);
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cursor = db.query("file", null, "file = ?", new String[]{uid}, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int fileIndex = cursor.getColumnIndex("name");
                if (fileIndex != -1) {
                    String fileName = cursor.getString(fileIndex);
                    if (fileName.endsWith(name)) {
                        db.close();
                        dbOpenHelper.close();
                        cursor.close();
                        return fileName;
                    }
                }
            }
        }
        db.close();
        dbOpenHelper.close();
        cursor.close();
        return null;
    }

    /**
     * Loads all rows whose file column is one of the given keys in a single query and maps each
     * key to its name. If several rows share a key, the row read last wins.
     */
    public Map<String, String> getFileList(List<String> list) {

        Map<String, String> resultMap = new HashMap<>();
        DatabaseHelper dbOpenHelper = new DatabaseHelper(this.context, null);
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM file WHERE file IN ");
        sql.append("(");
        // One placeholder per key keeps the values out of the SQL text; for three keys the query
        // ends with IN (?,?,?).
        String[] whereArgs = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            String file = list.get(i);
            whereArgs[i] = file;
            if (i == list.size() - 1) {
                sql.append("?");
            } else {
                sql.append("?,");
            }
        }
        sql.append(")");
        LogUtils.dTag("getFileList ", " sql " + sql.toString());
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql.toString(), whereArgs);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int fileIndex = cursor.getColumnIndex("file");
                    int nameIndex = cursor.getColumnIndex("name");
                    if (fileIndex != -1 && nameIndex != -1) {
                        String file = cursor.getString(fileIndex);
                        String name = cursor.getString(nameIndex);
                        resultMap.put(file, name);
                    }
                }
            }

        } finally {
            db.close();
            dbOpenHelper.close();
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultMap;
    }

}
