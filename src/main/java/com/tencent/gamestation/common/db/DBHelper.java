/*
 * Opens the app's SQLite database through a lazily created single helper that uses the application
 * instance as its context. On first creation it builds the cache table from ICache.CREATE_TABLE.
 * When DB_VERSION rises it drops that table and rebuilds it, discarding every cached row.
 */
package com.tencent.gamestation.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.common.db.interfaces.ICache;

public class DBHelper extends SQLiteOpenHelper {

    static final String TAG = DBHelper.class.getName();

    static final int DB_VERSION = 1;
    static final String DB_NAME = "vinson_control.db";

    private static DBHelper singleInstance = null;

    /**
     * 单例模式获取实例
     */
    public static DBHelper getInstance() {
        if (singleInstance == null) {
            singleInstance = new DBHelper();
        }
        return singleInstance;
    }

    /**
     * 私有的数据库构造函数
     */
    private DBHelper() {
        super(GameStationApplication.getInstance(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    	String createUserTable = ICache.CREATE_TABLE;
        db.execSQL(createUserTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // This literal must match ICache.TABLE_NAME; otherwise the old table survives and the
        // create step is skipped by IF NOT EXISTS.
        db.execSQL("DROP TABLE IF EXISTS cache_list;");
        onCreate(db);
    }
}
