/*
 * Implements the URL-keyed cache on top of a DatabaseAdapter that each instance creates for
 * itself. Each operation opens the database, validates its arguments, runs one query, insert or
 * update, and closes the database on every exit path, so no connection stays open between calls.
 * The ICache methods fix the table name to cache_list and delegate to the table-taking methods.
 */
package com.tencent.gamestation.common.db.interfaces.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.tencent.gamestation.common.db.DatabaseAdapter;
import com.tencent.gamestation.common.db.interfaces.ICache;

public class CacheImpl implements ICache {

	private DatabaseAdapter mDatabaseAdapter;

	public CacheImpl() {

		this.mDatabaseAdapter = new DatabaseAdapter();
	}

	@Override
	public boolean addCacheList(String url, String content, String currentPage, String pageSize) {

		return addCache(ICache.TABLE_NAME, url, content, currentPage, pageSize);
	}
	
	@Override
	public boolean updateCacheList(String url, String content,  String currentPage, String pageSize) {

		return updateCache(ICache.TABLE_NAME, url, content, currentPage, pageSize);
	}

	@Override
	public String getCacheList(String url) {

		return getCache(ICache.TABLE_NAME, url);
	}
	
	public String getCache(String tableName, String url) {

		Cursor cursor = null;
		String content = null;

		// The database is opened before validation, so the early return below must close it
		// itself.
		mDatabaseAdapter.openReadableDB();

		if (tableName == null || "".equals(tableName.trim()) ||
				url == null || "".equals(url.trim())) {

			mDatabaseAdapter.closeDB();
			return content;
		}

		try {

			// Only the content column is fetched; if several rows share the URL, the first row the
			// cursor returns is used, since there is no ordering.
			cursor = mDatabaseAdapter.query(tableName, new String[] { CONTENT }, URL + " = ? ", new String[] { url }, null, null,
					null);

			if (cursor != null && cursor.moveToNext()) {

				content = cursor.getString(cursor.getColumnIndex(CONTENT));
			}

		} catch (Exception e) {

			// A failed query is only logged, so callers see it the same as a miss (null).
			e.printStackTrace();

		} finally {

			if (cursor != null && !cursor.isClosed()) {

				cursor.close();
			}
			mDatabaseAdapter.closeDB();
		}

		return content;
	}

	public boolean addCache(String tableName, String url, String content, String curPage, String pageSize) {

		boolean addFlag = false;
		mDatabaseAdapter.openWritableDB();
		// step 1:判断各个参数是否合法
		if (tableName == null || "".equals(tableName.trim())
				|| url == null || "".equals(url.trim())
				|| content == null || "".equals(content.trim())) {

			mDatabaseAdapter.closeDB();
			return addFlag;
		}

		// step 2:向数据库插入一条信息
		long addCode = -1;
		ContentValues values = new ContentValues();
		try {

			values.put(URL, url);

			values.put(CONTENT, content);

			// Blank paging values are left out, so those columns stay NULL; type and md5 are never
			// set here and date_time takes its default.
			if (curPage != null && !"".equals(curPage.trim())) {

				values.put(CUR_PAGE, curPage);
			}

			if (pageSize != null && !"".equals(pageSize.trim())) {

				values.put(PAGE_SIZE, pageSize);
			}
				
			// No lookup precedes the insert, so adding the same URL twice yields two rows;
			// getCache then reads whichever the cursor returns first.
			addCode = mDatabaseAdapter.insert(tableName, values);

			if (addCode > 0) {

				addFlag = true;
			}

		} catch (SQLException e) {

			e.printStackTrace();

		} finally {

			mDatabaseAdapter.closeDB();
		}

		return addFlag;
	}

	public boolean updateCache(String tableName, String url, String content, String curPage, String pageSize) {

		boolean updateFlag = false;
		ContentValues values = null;

		mDatabaseAdapter.openWritableDB();

		// step 1:判断各个参数是否合法

		if (tableName == null || "".equals(tableName.trim())
				|| url == null || "".equals(url.trim())
				|| content == null || "".equals(content.trim())) {

			mDatabaseAdapter.closeDB();
			return updateFlag;
		}

		values = new ContentValues();

		try {

			values.put(CONTENT, content);

			if (curPage != null && !"".equals(curPage.trim())) {

				values.put(CUR_PAGE, curPage);
			}
			
			if (pageSize != null && !"".equals(pageSize.trim())) {

				values.put(PAGE_SIZE, pageSize);
			}

			// Updates every row whose url matches; paging columns left out above keep their old
			// values.
			updateFlag = mDatabaseAdapter.update(tableName, values, URL + " = ?", new String[] { url });

		} catch (SQLException e) {

			e.printStackTrace();

		} finally {

			mDatabaseAdapter.closeDB();
		}

		return updateFlag;
	}
}
