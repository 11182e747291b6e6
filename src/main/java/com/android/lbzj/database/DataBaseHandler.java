/*
 * Owns app_usage.db with four tables and reads package names back as lists of AppUsageDTO. Both
 * public readers go through read, which selects only app_name and copies it into both name fields
 * of each DTO. The schema is created at version 1 and onUpgrade does nothing, so raising the
 * version would leave the existing tables unchanged.
 */
package com.android.lbzj.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lbzj.ui.base.AppUsageDTO;

import java.util.ArrayList;

/**
 * 应用使用记录库：app_usage_info（前台/后台使用时段）、temp_info（正在运行、待结算的应用），
 * commonapp_info / toolapp_info（常用、小工具里选中的应用）。app_name 列存的是包名。
 */
public class DataBaseHandler extends SQLiteOpenHelper {

	public DataBaseHandler(Context context) {
		super(context, "app_usage.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE app_usage_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT, "
				+ "start_time TEXT, end_time TEXT, duration TEXT, bg_app_name TEXT, bg_start_time TEXT, "
				+ "bg_end_time TEXT, bg_duration TEXT, bg_runtimes TEXT)");
		db.execSQL("CREATE TABLE temp_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT, bg_app_name TEXT)");
		db.execSQL("CREATE TABLE commonapp_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT)");
		db.execSQL("CREATE TABLE toolapp_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 前台使用记录（app_name 不为空的行），按 orderBy 排序
	 */
	public ArrayList<AppUsageDTO> getAppUsageDtl(String orderBy) {
		return read("app_usage_info", "app_name is not null", orderBy);
	}

	/**
	 * 常用（commonapp_info）或小工具（toolapp_info）里的应用；其他表名返回 null
	 */
	public ArrayList<AppUsageDTO> getLimitedAppUsageDtl(String typeFlag, String orderBy) {
		// typeFlag is used directly as the table name, so only these two tables are allowed. Any
		// other value returns null, not an empty list.
		if (!"commonapp_info".equals(typeFlag) && !"toolapp_info".equals(typeFlag)) {
			return null;
		}
		return read(typeFlag, null, orderBy);
	}

	private ArrayList<AppUsageDTO> read(String table, String selection, String orderBy) {
		ArrayList<AppUsageDTO> list = new ArrayList<AppUsageDTO>();
		// orderBy goes into ORDER BY as given; null leaves the order to SQLite.
		Cursor cursor = getReadableDatabase().query(table, new String[] { "app_name" }, selection,
				null, null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				AppUsageDTO dto = new AppUsageDTO();
				// Column 0 is app_name, which holds the package name, so it fills both fields.
				dto.setPackageName(cursor.getString(0));
				dto.setApp_name(cursor.getString(0));
				list.add(dto);
			}
		} finally {
			// The cursor is closed even if building a DTO throws.
			cursor.close();
		}
		return list;
	}
}
