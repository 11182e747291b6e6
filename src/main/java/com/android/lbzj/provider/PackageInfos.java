/*
 * Reads the newest download record tied to an app package from the downloads content provider and
 * maps its status to a PackageState. Both lookups go through query, which asks for id, package
 * name and status sorted by id descending and keeps only the first row. getDownloadState queries
 * again by the stored download id and refreshes mStatus, which getState then interprets. The
 * pause, resume and restart methods forward an id to the DownloadManager singleton.
 */
package com.android.lbzj.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.lbzj.download.DownloadManager;
import com.android.lbzj.download.Downloads;

/**
 * 应用包的下载记录（取自 Downloads.CONTENT_URI 中带包名的记录）
 */
public class PackageInfos {

	/**
	 * This column order fixes the indexes 0, 1 and 2 that query reads.
	 */
	private static final String[] PROJECTION = {Downloads._ID, Downloads.COLUMN_PACKAGE_NAME,
			Downloads.COLUMN_STATUS};

	/** 带包名的记录 */
	private static final String HAS_PACKAGE = Downloads.COLUMN_PACKAGE_NAME + "<>''";

	private long mDownloadId;

	private String mPackageName;

	private int mStatus;

	/**
	 * 包的最新一条下载记录
	 *
	 * @return 没有时为 null
	 */
	public static PackageInfos getPackageInfo(ContentResolver resolver, String packageName) {
		return query(resolver, Downloads.CONTENT_URI, Downloads.COLUMN_PACKAGE_NAME + "=?",
				new String[] {packageName});
	}

	/**
	 * 下载地址（Downloads.CONTENT_URI/&lt;id&gt;）对应的包记录
	 *
	 * @return 没有，或这条下载不属于某个包时为 null
	 */
	public static PackageInfos getPackageInfoByDownload(ContentResolver resolver, Uri downloadUri) {
		return query(resolver, downloadUri, HAS_PACKAGE, null);
	}

	private static PackageInfos query(ContentResolver resolver, Uri uri, String selection, String[] args) {
		// Sorting by _ID DESC puts the most recent record first; for example, ids 7 and 12 for one
		// package yield the record with id 12.
		Cursor c = resolver.query(uri, PROJECTION, selection, args, Downloads._ID + " DESC");
		if (c == null) {
			return null;
		}
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			PackageInfos info = new PackageInfos();
			info.mDownloadId = c.getLong(0);
			info.mPackageName = c.getString(1);
			info.mStatus = c.getInt(2);
			return info;
		} finally {
			c.close();
		}
	}

	/**
	 * 当前的下载状态（DownloadManager.STATUS_*）；记录已删除时为 0
	 */
	public int getDownloadState(Context context) {
		PackageInfos now = getPackageInfoByDownload(context.getContentResolver(),
				ContentUris.withAppendedId(Downloads.CONTENT_URI, mDownloadId));
		// A missing record sets 0 rather than keeping the old status, so later getState calls see
		// the refreshed value.
		mStatus = now == null ? 0 : now.mStatus;
		return mStatus;
	}

	public PackageState getState() {
		if (mStatus == DownloadManager.STATUS_SUCCESSFUL) {
			return PackageState.DOWNLOADED;
		}
		if (DownloadManager.isDownloadRunning(mStatus) || DownloadManager.isDownloadQueue(mStatus)
				|| DownloadManager.isDownloadPause(mStatus)) {
			return PackageState.DOWNLOADING;
		}
		return PackageState.UNKNOW;
	}

	/**
	 * The id parameter is used, not mDownloadId, so the caller chooses which download to act on.
	 */
	public void resumeDownload(Context context, long id) {
		DownloadManager.getInstance(context).resumeDownload(id);
	}

	public void pauseDownload(Context context, long id) {
		DownloadManager.getInstance(context).pauseDownload(id);
	}

	public void restartDownload(Context context, long id) {
		DownloadManager.getInstance(context).restartDownload(id);
	}
}
