/*
 * Holds the provider authority, the content URI and the column names that DownloadManager writes
 * and DownloadProvider uses to build its table. _ID comes from BaseColumns.
 */
package com.android.lbzj.download;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 应用自己的下载记录表（由 DownloadProvider 提供）：地址与列名
 */
public final class Downloads implements BaseColumns {

	public static final String AUTHORITY = "com.android.lbzj.downloads";

	/** 全部下载记录；单条记录为 CONTENT_URI/&lt;_id&gt; */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");

	/** 下载地址 */
	public static final String COLUMN_URI = "uri";
	public static final String COLUMN_TITLE = "title";
	/** 图标地址 */
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_PACKAGE_NAME = "package_name";
	public static final String COLUMN_VERSION_NAME = "version_name";
	/**
	 * Stores the downType passed to downloadFile, as an integer.
	 */
	public static final String COLUMN_DOWN_TYPE = "down_type";
	/** 本地文件（MarketConstants.PATH_ROOT 下） */
	public static final String COLUMN_FILE_PATH = "file_path";
	/** DownloadManager.STATUS_* */
	public static final String COLUMN_STATUS = "status";
	/** 失败原因（DownloadManager.ERROR_*），否则为 0 */
	public static final String COLUMN_REASON = "reason";
	/**
	 * Bytes written so far; a restart sets it back to 0.
	 */
	public static final String COLUMN_CURRENT_BYTES = "current_bytes";
	/** 总大小，未知时为 -1 */
	public static final String COLUMN_TOTAL_SIZE = "total_size";

	private Downloads() {
	}
}
