/*
 * Stores push event records in the SQLite table Push through DatabaseHelper. The Context
 * constructor creates the table if it is absent. addPushInfo inserts one record, getPushList reads
 * all of them back, and cleanData empties the table. Each call opens its own helper.
 */
package com.cysatec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.sylato.bean.json.OamPushAckBean;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PushDB {
	private Context context;
	static final String PushTableName = "Push";
	
	/**
	 * A null context returns at once without touching the database. A failing CREATE is printed,
	 * not thrown.
	 */
	public PushDB(Context context){
		this.context = context;
		if (context == null) {
			return;
		}
		SQLiteDatabase database = null;
		SQLiteOpenHelper helper = null;
		try {
			String createPush = "CREATE TABLE IF NOT EXISTS "+PushTableName+"("
							+"_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
							+"dev_uid VARCHAR(20) NULL,"
							+"time VARCHAR(30) NULL,"
							+"event VARCHAR(2) NULL,"
							+"channel VARCHAR(2) NULL,"
							+"account VARCHAR(64) NULL,"
							+"uuid VARCHAR(64) NULL"
							+");";
			helper = new DatabaseHelper(this.context, null);
			database = helper.getWritableDatabase();
			database.execSQL(createPush);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally{
			if(database != null)
				database.close();
			if(helper != null)
				helper.close();
		}
	}
	
	public PushDB(){
		
	}
	
	/**
	 * Returns the new row's _id, or -1 when an exception is caught and printed. The log call runs
	 * before the try, so a null pushInfo throws out of the method.
	 */
	public long addPushInfo(OamPushAckBean.ListBean pushInfo){
		LogUtils.dTag("guo..db", "addPushInfo：" + pushInfo.getDevice_uid());
		SQLiteDatabase database = null;
		DatabaseHelper helper = null;
		long nId = -1;
		
		try {
			ContentValues cv = new ContentValues();
			cv.put("dev_uid", pushInfo.getDevice_uid());
			cv.put("time", pushInfo.getEvent_time());
			cv.put("event", pushInfo.getType());
			cv.put("channel", pushInfo.getChannel());
			cv.put("account", pushInfo.getAccount());
			cv.put("uuid", pushInfo.getUuid());
			
			helper = new DatabaseHelper(context, null);
			database = helper.getWritableDatabase();
			nId = database.insertOrThrow(PushTableName, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (database != null) {
				database.close();
			}

			if (helper != null) {
				helper.close();
			}
		}
		return nId;
	}
	
	/**
	 * Deletes every row and closes only the database.
	 */
	public void cleanData(){
		DatabaseHelper helper = new DatabaseHelper(this.context, null);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		db.delete(PushTableName, null, null);
		db.close();
	}
	
	//获取推送列表
	public List<OamPushAckBean.ListBean> getPushList(){
		// Reads every row with no ORDER BY clause and no limit, and returns an empty list for an
		// empty table.
		DatabaseHelper helper = new DatabaseHelper(context, null);
		try {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(PushTableName, null, null, null, null, null, null);
		List<OamPushAckBean.ListBean> pushInfoList = new ArrayList<>();
		
		try {
		while (cursor.moveToNext()) {
			// Columns are read by position, so these indexes depend on the column order in the
			// CREATE statement. _id at index 0 is read and then discarded.
			cursor.getLong(0);
			String dev_uid = cursor.getString(1);
			// time and channel are read back as ints to suit the bean's setters.
			int time = cursor.getInt(2);
			String event = cursor.getString(3);
			int channel = cursor.getInt(4);
			String account = cursor.getString(5);
			String uuid = cursor.getString(6);
			
			// ListBean is an inner class, so each row builds a new outer OamPushAckBean to create
			// it.
			OamPushAckBean.ListBean pushInfo = new OamPushAckBean().new ListBean();
			pushInfo.setDevice_uid(dev_uid);
			pushInfo.setEvent_time(time);
			pushInfo.setType(event);
			pushInfo.setChannel(channel);
			pushInfo.setAccount(account);
			pushInfo.setUuid(uuid);
			pushInfoList.add(pushInfo);
		}
		return pushInfoList;
		} finally {
			// The cursor is closed on return and on error, before the outer finally closes the
			// helper.
			cursor.close();
		}
		} finally {
			// Closing the helper also closes the database it opened.
			helper.close();
		}
	}
	
}
