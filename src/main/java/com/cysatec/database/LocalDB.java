/*
 * Keeps a cached list of address records in the SQLite table u_local_1, reached through
 * DatabaseHelper. The Context constructor creates the table if it is absent, so it has to run
 * before the data methods can find the table. Every data method builds a fresh DatabaseHelper for
 * its call instead of holding one open. toContentValues maps a record to columns for inserts,
 * while updateLocal writes a narrower set. replaceLocalList swaps the whole table in one
 * transaction, and getLocalList reads back at most 50 rows by _id.
 */
package com.cysatec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.sylato.bean.LocalInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalDB {
	private Context context;
	private String Did, UserName;
	static final String TableName = "Device";
	static final String TableLocal = "u_local_1";

	/**
	 * A null context returns at once and leaves the table unchecked. A SQLException from CREATE is
	 * printed, not thrown, so construction itself does not fail on it.
	 */
	public LocalDB(Context context){
		this.context = context;
		if (context == null) {
			return;
		}
		SQLiteDatabase database = null;
		SQLiteOpenHelper helper = null;
		try {
			String createLocal = "CREATE TABLE IF NOT EXISTS "+TableLocal+"("
					+"_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+"country_code VARCHAR(8) NULL,"
					+"province VARCHAR(20) NULL,"
					+"city VARCHAR(30) NULL,"
					+"addr_1 VARCHAR(128) NULL,"
					+"addr_2 VARCHAR(128) NULL,"
					+"zip_code VARCHAR(30) NULL,"
					+"local_name VARCHAR(30) NULL,"
					+"country_name VARCHAR(30) NULL,"
					+"id INTEGER(30) NULL,"
					+"zone_id INTEGER(30) NULL,"
					+"latitude INTEGER(30) NULL,"
					+"longitude INTEGER(30) NULL,"
					+"lbs_code INTEGER(30) NULL"
					+");";
			
			helper = new DatabaseHelper(this.context, null);
			database = helper.getWritableDatabase();
			database.execSQL(createLocal);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
			if (helper != null) {
				helper.close();
			}
		}
	}
	
	/**
	 * Leaves context null, so any later call hands DatabaseHelper a null context.
	 */
	public LocalDB(){
		
	}
	
	/**
	 * Maps every column except _id, which SQLite fills by AUTOINCREMENT. Both addLocal and
	 * replaceLocalList use it, so a new column must be added here for both.
	 */
	private static ContentValues toContentValues(LocalInfo localInfo){
		ContentValues cv = new ContentValues();
		cv.put("country_code", localInfo.getCountry_code());
		cv.put("province", localInfo.getProvince());
		cv.put("city", localInfo.getCity());
		cv.put("addr_1", localInfo.getAddr_1());
		cv.put("addr_2", localInfo.getAddr_2());
		cv.put("zip_code", localInfo.getZip_code());
		cv.put("local_name", localInfo.getLocalName());
		cv.put("country_name", localInfo.getCountryName());
		cv.put("id", localInfo.getId());
		cv.put("zone_id", localInfo.getZoneId());
		cv.put("latitude", localInfo.getLatitude());
		cv.put("longitude", localInfo.getLongitude());
		cv.put("lbs_code", localInfo.getLbsCode());
		return cv;
	}
	
	/**
	 * Returns the new row's _id, or -1 when building the values, opening the database or inserting
	 * throws. The exception is printed, not passed on.
	 */
	public long addLocal(LocalInfo localInfo){
		SQLiteDatabase database = null;
		long nId = -1;
		DatabaseHelper helper = null;
		try {
			ContentValues cv = toContentValues(localInfo);
			helper = new DatabaseHelper(this.context, null);
			database = helper.getWritableDatabase();
			nId = database.insertOrThrow(TableLocal, null, cv);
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
	 * A null list returns false and leaves the table alone. An empty list clears the table and
	 * returns true. The delete and the inserts commit together: with three records where the
	 * second insert throws, setTransactionSuccessful is skipped, endTransaction rolls back, the
	 * old rows stay and the method returns false.
	 */
	public boolean replaceLocalList(List<LocalInfo> localInfoList){
		if(localInfoList == null){
			return false;
		}
		// try-with-resources closes the helper, and with it the database it opened, on both
		// success and failure.
		try(SQLiteOpenHelper helper = new DatabaseHelper(this.context, null)) {
			SQLiteDatabase database = helper.getWritableDatabase();
			database.beginTransaction();
			try {
				database.delete(TableLocal, null, null);
				for (LocalInfo localInfo : localInfoList) {
					database.insertOrThrow(TableLocal, null, toContentValues(localInfo));
				}
				database.setTransactionSuccessful();
			} finally {
				// Ending the transaction in finally makes sure it ends before the helper is
				// closed.
				database.endTransaction();
			}
			return true;
		} catch (RuntimeException ex) {
			Log.e("LocalDB", "Failed to replace address cache", ex);
			return false;
		}
	}
	
	/**
	 * Deletes every row with no transaction, and closes only the database.
	 */
	public void cleanLocal(){
		DatabaseHelper helper = new DatabaseHelper(this.context, null);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		db.delete(TableLocal, null, null);
		db.close();
	}
	
	//获取本地列表
	public List<LocalInfo> getLocalList(){
		DatabaseHelper helper = new DatabaseHelper(context, null);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
		// The LIMIT clause travels inside the ORDER BY text, so the query returns the 50 rows with
		// the lowest _id in ascending order.
		String orderBy = "_id LIMIT 50";
		cursor = db.query(TableLocal, null, null, null, null, null, orderBy);
		List<LocalInfo> localInfos = new ArrayList<LocalInfo>();
		// An empty table yields an empty list, not null.
		while (cursor.moveToNext()) {
			long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			String country_code = cursor.getString(cursor.getColumnIndexOrThrow("country_code"));
			String province = cursor.getString(cursor.getColumnIndexOrThrow("province"));
			String city = cursor.getString(cursor.getColumnIndexOrThrow("city"));
			String addr_1 = cursor.getString(cursor.getColumnIndexOrThrow("addr_1"));
			String addr_2 = cursor.getString(cursor.getColumnIndexOrThrow("addr_2"));
			String zip_code = cursor.getString(cursor.getColumnIndexOrThrow("zip_code"));
			String localName = cursor.getString(cursor.getColumnIndexOrThrow("local_name"));
			String countryName = cursor.getString(cursor.getColumnIndexOrThrow("country_name"));
			int nid = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
			int zone_id = cursor.getInt(cursor.getColumnIndexOrThrow("zone_id"));
			double latitude = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
			double longitude = cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
			int lbs_code = cursor.getInt(cursor.getColumnIndexOrThrow("lbs_code"));
			
			LocalInfo localInfo = new LocalInfo(id, country_code, province, city, addr_1, addr_2, zip_code,localName, countryName, nid, zone_id, latitude, longitude, lbs_code);
			localInfos.add(localInfo);
		}
		return localInfos;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			helper.close();
		}
	}
	
	/**
	 * Matches on the record's own id column, not on _id, so every row holding that value is
	 * deleted. The quoted number still matches because the column has INTEGER affinity.
	 */
	public void removeDeviceByUID(int id){
		DatabaseHelper helper = new DatabaseHelper(this.context, null);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		String where = "id = '" + id + "'";
		db.delete(TableLocal, where, null);
		db.close();	
		helper.close();
	}
	
	/**
	 * Writes only nine columns; country_name, zone_id, lbs_code and id keep their stored values.
	 * Rows are chosen by the id column, and when no row matches nothing changes.
	 */
	public void updateLocal(LocalInfo localInfo){
		DatabaseHelper helper = new DatabaseHelper(this.context, null);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		cv.put("country_code", localInfo.getCountry_code());
		cv.put("local_name", localInfo.getLocalName());
		cv.put("province", localInfo.getProvince());
		cv.put("city", localInfo.getCity());
		cv.put("addr_1", localInfo.getAddr_1());
		cv.put("addr_2", localInfo.getAddr_2());
		cv.put("zip_code", localInfo.getZip_code());
		cv.put("latitude", localInfo.getLatitude());
		cv.put("longitude", localInfo.getLongitude());
		
		String where = "id = '" + localInfo.getId() + "'";
		
		db.update(TableLocal, cv, where, null);
		db.close();
		helper.close();
	}
}
