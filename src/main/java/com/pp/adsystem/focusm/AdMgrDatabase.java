/*
 * Stores ad records on the device in a two-table SQLite database and turns rows back into value
 * objects. The addatas table holds one row per stored ad with its check time, ad number,
 * URL-encoded package name and target URL, notification message and a notification flag. The
 * adchecks table holds a display frequency and a shown count per ad number. The constructor opens
 * one writable database that every method uses, so close must come after the last call. Readers
 * build ADInfoUnit or ADCheckUnit objects from the first matching row, or return null when none
 * match.
 */
package com.pp.adsystem.focusm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.net.URLEncoder;
import java.util.ArrayList;

public class AdMgrDatabase {
	
	/**
	 * Value object for one addatas row. The constructor parses the row's idx text, so a
	 * non-numeric string throws NumberFormatException. Package name and target URL stay in the
	 * encoded form they were stored in.
	 */
	public class ADInfoUnit {
		int		mIdx;
		long	mCheckTime;
		int		mADNum;
		String	mPackageName;
		String	mTargetUrl;
		String	mNotiMsg;
		String	mNotiView;
		public ADInfoUnit(String strIdx) {
			mIdx		= 0;
			mCheckTime 	= 0;
			mADNum 		= 0;
			mPackageName= "";
			mTargetUrl 	= "";
			mNotiMsg 	= "";
			mNotiView	= "";
			mIdx		= Integer.parseInt(strIdx);
		}
		
		public int		getIdx(){
			return mIdx;
		}
		public long 	getCheckTime(){
			return mCheckTime;
		}
		public int		getADNum(){
			return mADNum;
		}
		public String	getPackageName(){
			return mPackageName;
		}
		public String	getTargetUrl(){
			return mTargetUrl;
		}
		public String	getNotiMsg(){
			return mNotiMsg;
		}
		public String	getNotiView(){
			return mNotiView;
		}
		
		public void	setCheckTime(long value){
			mCheckTime = value;
		}
		public void	setADNum(int value){
			mADNum = value;
		}
		public void setPackageName(String value){
			mPackageName = value;
		}
		public void setTargetUrl(String value){
			mTargetUrl = value;
		}
		public void setNotiMsg(String value){
			mNotiMsg = value;
		}
		public void	setNotiView(String value){
			mNotiView = value;
		}
	}
	
	public static class ADInfoUnitList extends ArrayList<ADInfoUnit> {
		/**
		 * Linear scan that compares the argument with each unit's ad number, not its idx, and
		 * returns the first hit, or null when no unit matches.
		 */
		public ADInfoUnit	func_GetADInfoUnit(int idx){
			ADInfoUnit unit = null;
			for(int i=0; i< this.size(); i++){
				if(idx == this.get(i).getADNum() ){
					unit = this.get(i);
					break;
				}					
			}
			return unit;
		}
	}
	
	
	
	/**
	 * Value object for one adchecks row; its idx is the row key that the update methods expect.
	 */
	public class ADCheckUnit {
		int mIdx;
		int mADNum;
		int mFrequency;
		int mCheckCount;
		
		public ADCheckUnit (int idx) {
			mIdx 		= 0;
			mADNum 		= 0;
			mFrequency 	= 0;
			mCheckCount = 0;
			
			mIdx	= idx;
		}
		
		public int		getIdx() {
			return mIdx;
		}
		public void		setADNum(int value){
			mADNum = value;
		}
		public int		getADNum(){
			return mADNum;
		}
		public void		setFrequency(int value) {
			mFrequency = value;
		}
		public int		getFrequency(){
			return mFrequency;
		}
		public void		setCheckCount(int value){
			mCheckCount = value;
		}
		public int		getCheckCount(){
			return mCheckCount;
		}
		
		/**
		 * True while the count is below the frequency. For example, frequency 3 with count 2 gives
		 * true and count 3 gives false; a frequency of 0 never allows a view.
		 */
		public boolean	isViewAD(){
			boolean bResult = true;
			
			if(mFrequency <= mCheckCount)
				bResult = false;
			
			return bResult;
		}
		
	}

	
	/**
	 * Opens the database file at version 2; onCreate builds both tables for a fresh install.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper{
		public DatabaseHelper(Context context){
			super(context, DATABASE_NAME, null, DATABASE_VERSION_2);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE);
			db.execSQL(CREATE_TABLE_ADCHECK);
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// A version-1 file has only addatas, so upgrading from 1 adds adchecks; any other old
			// version gets no change. The "if not exists" clause keeps a repeated create harmless.
			switch(oldVersion) {
			case 1:
				db.execSQL(CREATE_TABLE_ADCHECK);
			}
		}
		
	}
	
	private static final int		DATABASE_VERSION_1 = 1;
	private static final int		DATABASE_VERSION_2 = 2;
	private static final String		DATABASE_NAME = "focusm_addata.db";
	
	/* Start..Table Information */
	private static final String		TABLE_NAME_ADDATA	     = "addatas";
	/**
	 * Every column except idx is text and not null, so inserting a null value fails; numbers are
	 * stored as text and parsed back by the readers.
	 */
	public  static final String		CREATE_TABLE = "create table if not exists " + TABLE_NAME_ADDATA + 
			"(" +
			"idx integer primary key autoincrement," +
			"checktime text not null," +
			"adnum text not null," +
			"packagename text not null," +
			"targeturl text not null," +
			"adnoti text not null," +
			"adnotimsg text not null" +
			");";
	static final String		ADDATA_IDX 			= "idx";
	static final String		ADDATA_CHECKTIME	= "checktime";
	static final String		ADDATA_ADNUM 		= "adnum";
	static final String		ADDATA_PACKAGENAME 	= "packagename";
	static final String		ADDATA_TARURL   	= "targeturl";
	static final String		ADDATA_NOTI			= "adnoti";
	static final String		ADDATA_NOTIMSG  	= "adnotimsg";
	private static final String[] ADDATA_COLUMNS = new String[] {
		ADDATA_IDX, ADDATA_CHECKTIME, ADDATA_ADNUM, ADDATA_PACKAGENAME, ADDATA_TARURL, ADDATA_NOTI, ADDATA_NOTIMSG
	};
	
	/* Start..Table Information */
	private static final String		TABLE_NAME_ADCHECK	= "adchecks";
	/**
	 * Unlike addatas, the counter columns here are integers and may be null.
	 */
	public static final String		CREATE_TABLE_ADCHECK = "create table if not exists " + TABLE_NAME_ADCHECK +
			"(" +
			"idx integer primary key autoincrement," +
			"adnum integer," +
			"adfrequency integer," +
			"checkcount integer" +
			");";
	static final String		ADCHECK_IDX = "idx";
	static final String		ADCHECK_ADNUM = "adnum";
	static final String		ADCHECK_ADFREQUENCY = "adfrequency";
	static final String		ADCHECK_CHECKCOUNT = "checkcount";
	private static final String[] ADCHECK_COLUMNS = new String[] {
		ADCHECK_IDX, ADCHECK_ADNUM, ADCHECK_ADFREQUENCY, ADCHECK_CHECKCOUNT
	};
	
	private DatabaseHelper			mDatabaseHelper;
	private SQLiteDatabase 			mDb;
	
	public AdMgrDatabase(Context context){
		mDatabaseHelper = new DatabaseHelper(context);
		// The file is created or upgraded here, on the calling thread, before any other method
		// runs.
		mDb = mDatabaseHelper.getWritableDatabase();
	}
	
	/**
	 * Closing the helper also closes mDb, so the object can't be used afterwards.
	 */
	public void close() {
		mDatabaseHelper.close();
	}

	private void insertOrder(long lTime, int iADNum, String strPakName, String strTarUrl, boolean bUseNoti, String strNotiMsg){
		ContentValues values = new ContentValues();
		values.put(ADDATA_CHECKTIME,	lTime);
		values.put(ADDATA_ADNUM, 		iADNum);
		values.put(ADDATA_PACKAGENAME, 	strPakName);
		values.put(ADDATA_TARURL, 		strTarUrl);
		// adnoti "0" means the row still waits for a notification. false stores "1", which
		// func_GetNotiableList never returns.
		if(bUseNoti)
			values.put(ADDATA_NOTI, "0");
		else
			values.put(ADDATA_NOTI, "1");
		values.put(ADDATA_NOTIMSG, 		strNotiMsg);
		
		// idx is not supplied and no other column is unique, so each call adds a new row, even for
		// an ad number that is already stored.
		mDb.replace(TABLE_NAME_ADDATA, null, values);
	}
	
	private void insertAdCheck(int adnum, int frequency){
		ContentValues values = new ContentValues();
		values.put(ADCHECK_ADNUM, adnum);
		values.put(ADCHECK_ADFREQUENCY, frequency);
		// New check rows start with a count of 1, so the first showing is already counted.
		values.put(ADCHECK_CHECKCOUNT, 1);
		
		mDb.insert(TABLE_NAME_ADCHECK, null, values);
	}
	
	public void func_InsertData(long lTime, int iADNum, String strPakName, String strTarUrl, boolean bUseNoti, String strNotiMsg){
		String	strTemp_Name, strTemp_Url;
		// Package name and URL are stored URL-encoded; the lookups by package name compare against
		// this stored text, and the notification service decodes the URL before use. A null name
		// or URL throws here.
		strTemp_Name= URLEncoder.encode(strPakName);
		strTemp_Url = URLEncoder.encode(strTarUrl);
		
		insertOrder(lTime, iADNum, strTemp_Name, strTemp_Url, bUseNoti, strNotiMsg);
	}
	
	public void func_insertADCheck(int adnum, int frequency){
		insertAdCheck(adnum, frequency);
	}
	
	
	
	public void func_DeleteByIdx(int index){
		// Removes the single addatas row with this idx.
		mDb.delete(TABLE_NAME_ADDATA, ADDATA_IDX+"='"+String.valueOf(index)+"'" , null);
	}
	public void func_DeleteByAdNum(int index){
		// Removes every addatas row for the ad number, whatever its time or flag.
		mDb.delete(TABLE_NAME_ADDATA, ADDATA_ADNUM+"='"+String.valueOf(index)+"'" , null);
	}
	public void func_DeleteByTime(long lTime){
		// Removes rows whose check time compares below lTime; the notification service passes the
		// time one hour ago.
		mDb.delete(TABLE_NAME_ADDATA, ADDATA_CHECKTIME+"<'"+String.valueOf(lTime)+"'" , null);
	}
	/**
	 * Sets the flag to "1" on every row with this ad number, which drops them all from
	 * func_GetNotiableList.
	 */
	public void func_UpdateNotiSendByAdNum(int index){
		ContentValues values = new ContentValues();
		values.put(ADDATA_NOTI, "1");
		
		mDb.update(TABLE_NAME_ADDATA, values, ADDATA_ADNUM+"='"+String.valueOf(index)+"'", null);
	}
	
	/**
	 * index is the adchecks idx from ADCheckUnit.getIdx, not the ad number.
	 */
	public void	func_UpdateADCheckCount(int index, int checkcount){
		ContentValues values = new ContentValues();
		values.put(ADCHECK_CHECKCOUNT, checkcount);

		mDb.update(TABLE_NAME_ADCHECK, values, ADCHECK_IDX + '=' + String.valueOf(index), null);
	}
	
	public void func_UpdateADFrequency(int index, int frequency){
		ContentValues values = new ContentValues();
		values.put(ADCHECK_ADFREQUENCY, frequency);
		
		mDb.update(TABLE_NAME_ADCHECK, values, ADCHECK_IDX + "=" + String.valueOf(index), null);
	}
	
	public void	func_DeleteADFrequency(int adnum){
		// Removes every adchecks row for the ad number, frequency and count together.
		mDb.delete(TABLE_NAME_ADCHECK, ADCHECK_ADNUM+"='"+String.valueOf(adnum)+"'" , null);
	}
	
	/**
	 * Returns every addatas row whose flag is still "0", in no set order, or an empty list when
	 * none match.
	 */
	public ADInfoUnitList func_GetNotiableList(){
		ADInfoUnitList apList	= new ADInfoUnitList();
		Cursor c = mDb.query(TABLE_NAME_ADDATA, ADDATA_COLUMNS, ADDATA_NOTI + "='0'", null, null, null, null);
		
		// On an empty cursor isAfterLast is true, so the do-while never reads a missing row.
		if(!c.isAfterLast()){
			c.moveToFirst();
			
			do{
				String strIdx, strTime, strADNum, strPakName, strTarUrl, strNotiMsg, strNotiView;
				strIdx      = c.getString(c.getColumnIndex(ADDATA_IDX));
				strTime     = c.getString(c.getColumnIndex(ADDATA_CHECKTIME));
				strADNum	= c.getString(c.getColumnIndex(ADDATA_ADNUM));
				strPakName	= c.getString(c.getColumnIndex(ADDATA_PACKAGENAME));
				strTarUrl	= c.getString(c.getColumnIndex(ADDATA_TARURL));
				strNotiMsg 	= c.getString(c.getColumnIndex(ADDATA_NOTIMSG));
				strNotiView = c.getString(c.getColumnIndex(ADDATA_NOTI));
				
				ADInfoUnit pData = new ADInfoUnit(strIdx);
				// Time and ad number come back as text and are parsed here; a non-numeric value
				// throws.
				pData.setCheckTime(Long.parseLong(strTime));
				pData.setADNum(Integer.parseInt(strADNum) );
				pData.setTargetUrl(strTarUrl);
				pData.setNotiMsg(strNotiMsg);
				pData.setPackageName(strPakName);				
				pData.setNotiView(strNotiView);
				
				apList.add(pData);				
			}while(c.moveToNext());
		}
		
		c.close();
		
		return apList;
	}
	
	/**
	 * Returns the first row that matches both the ad number and the stored, URL-encoded package
	 * name, or null. Bound arguments carry the values, so no quoting is needed.
	 */
	public ADInfoUnit func_GetADInfo(int adnum, String pakname){
		ADInfoUnit pData	= null;
		Cursor c = mDb.query(TABLE_NAME_ADDATA, ADDATA_COLUMNS,  ADDATA_ADNUM + "=? AND " + ADDATA_PACKAGENAME + "=?", 
				new String[]{String.valueOf(adnum), pakname} , null,  null,  null);
		if(c != null){
			c.moveToFirst();
			
			if(c.getCount() != 0){
				String strIdx, strTime, strADNum, strPakName, strTarUrl, strNotiMsg, strNotiView;
				strIdx      = c.getString(c.getColumnIndex(ADDATA_IDX));
				strTime     = c.getString(c.getColumnIndex(ADDATA_CHECKTIME));
				strADNum	= c.getString(c.getColumnIndex(ADDATA_ADNUM));
				strPakName	= c.getString(c.getColumnIndex(ADDATA_PACKAGENAME));
				strTarUrl	= c.getString(c.getColumnIndex(ADDATA_TARURL));
				strNotiMsg 	= c.getString(c.getColumnIndex(ADDATA_NOTIMSG));
				strNotiView = c.getString(c.getColumnIndex(ADDATA_NOTI));
				
				pData = new ADInfoUnit(strIdx);
				pData.setCheckTime(Long.parseLong(strTime));
				pData.setADNum(Integer.parseInt(strADNum) );
				pData.setTargetUrl(strTarUrl);
				pData.setNotiMsg(strNotiMsg);
				pData.setPackageName(strPakName);				
				pData.setNotiView(strNotiView);
			}
			
			c.close();
		}
		return pData;
	}
	/**
	 * Like func_GetADInfo but matched on package name alone; when several rows match, only the
	 * first the query returns is used.
	 */
	public ADInfoUnit func_GetADInfoByPackagename(String pakname){
		ADInfoUnit pData = null;
		Cursor c = mDb.query(TABLE_NAME_ADDATA, ADDATA_COLUMNS, ADDATA_PACKAGENAME + "=?",
				new String[]{pakname}, null, null, null);
		if(c != null){
			c.moveToFirst();
			if(c.getCount() != 0){
				String strIdx, strTime, strADNum, strPakName, strTarUrl, strNotiMsg, strNotiView;
				strIdx		= c.getString(c.getColumnIndex(ADDATA_IDX));
				strTime		= c.getString(c.getColumnIndex(ADDATA_CHECKTIME));
				strADNum	= c.getString(c.getColumnIndex(ADDATA_ADNUM));
				strPakName	= c.getString(c.getColumnIndex(ADDATA_PACKAGENAME));
				strTarUrl	= c.getString(c.getColumnIndex(ADDATA_TARURL));
				strNotiMsg	= c.getString(c.getColumnIndex(ADDATA_NOTIMSG));
				strNotiView	= c.getString(c.getColumnIndex(ADDATA_NOTI));
				
				pData = new ADInfoUnit(strIdx);
				pData.setCheckTime(Long.parseLong(strTime));
				pData.setADNum(Integer.parseInt(strADNum));
				pData.setTargetUrl(strTarUrl);
				pData.setNotiMsg(strNotiMsg);
				pData.setPackageName(strPakName);
				pData.setNotiView(strNotiView);	
			}
			c.close();
		}
		
		return pData;
	}
	
	/**
	 * Returns the first adchecks row for the ad number, or null. Callers read the frequency and
	 * count from it and write back with func_UpdateADCheckCount using its idx.
	 */
	public ADCheckUnit func_GetADCheckUnit(int adnum){
		ADCheckUnit pData = null;
		Cursor c = mDb.query(TABLE_NAME_ADCHECK, ADCHECK_COLUMNS, ADCHECK_ADNUM + '=' + String.valueOf(adnum), 
				null, null, null, null);
		if(c != null){
			c.moveToFirst();
			if(c.getCount() != 0){
				int idx, value_adnum, value_frequency, value_checkcount;
				idx = c.getInt(c.getColumnIndex(ADCHECK_IDX));
				value_adnum = c.getInt(c.getColumnIndex(ADCHECK_ADNUM));
				value_frequency = c.getInt(c.getColumnIndex(ADCHECK_ADFREQUENCY));
				value_checkcount = c.getInt(c.getColumnIndex(ADCHECK_CHECKCOUNT));
				pData = new ADCheckUnit(idx);
				pData.setADNum(value_adnum);
				pData.setFrequency(value_frequency);
				pData.setCheckCount(value_checkcount);
			}
			c.close();
		}
		
		return pData;
	}
}
