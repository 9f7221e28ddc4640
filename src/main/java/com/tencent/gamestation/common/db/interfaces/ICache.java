/*
 * Defines the cache table's name, columns and CREATE statement, and the operations for storing and
 * fetching response content keyed by request URL. Paging values are kept as text, and date_time
 * fills itself with the insert time.
 */
package com.tencent.gamestation.common.db.interfaces;

public interface ICache {

	/** 表名 **/
	public static final String TABLE_NAME = "cache_list";

	/** 主键ID **/
	public static final String LIST_ID = "_id";

	/** 请求地址 **/
	public static final String URL = "url";

	/** 内容 **/
	public static final String CONTENT = "content";
	
	/** 数据类型 **/
	public static final String TYPE = "type";
	
	/** md5 **/
	public static final String MD5 = "md5";
	
	/** 日期时间**/
	public static final String DATE_TIME = "date_time";

	/** 当前页**/
	public static final String CUR_PAGE = "cur_page";

	/** 每页显示的数量**/
	public static final String PAGE_SIZE = "page_size";

	/** 创建缓存列表表 **/
	public static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
			LIST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			URL + " VARCHAR," +
			CONTENT + " TEXT," +
			TYPE + " CHAR(2)," +
			MD5 + " VARCHAR," +
			DATE_TIME + " TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP," +
			CUR_PAGE + " VARCHAR," +
			PAGE_SIZE + " VARCHAR)";
	
	/**
	 * Returns whether the write succeeded; currentPage and pageSize are stored as text in the
	 * VARCHAR paging columns.
	 */
	public boolean addCacheList(String url, String content, String currentPage, String pageSize);
	
	public boolean updateCacheList(String url, String content, String currentPage, String pageSize);
	
	/***
	 * 根据url获取缓存内容
	 * @param url
	 * @return 缓存内容，没有时为null
	 */
	public String getCacheList(String url);
	
}
