package com.tencent.gamestation.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app's database (DBHelper, vinson_control.db) for one piece of work: open, then query,
 * insert or update, then closeDB. Values go in as ContentValues and selection arguments.
 */
public class DatabaseAdapter {

	private DBHelper mDBHelper;

	private SQLiteDatabase mDB;

	public DatabaseAdapter() {
		mDBHelper = DBHelper.getInstance();
	}

	public void openReadableDB() {
		mDB = mDBHelper.getReadableDatabase();
	}

	public void openWritableDB() {
		mDB = mDBHelper.getWritableDatabase();
	}

	public void closeDB() {
		if (mDB != null && mDB.isOpen()) {
			mDB.close();
		}
		mDB = null;
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return mDB.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * Returns the new row id, or -1 on an error.
	 */
	public long insert(String table, ContentValues values) {
		return mDB.insert(table, null, values);
	}

	/**
	 * True when at least one row changed.
	 */
	public boolean update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return mDB.update(table, values, whereClause, whereArgs) > 0;
	}
}
