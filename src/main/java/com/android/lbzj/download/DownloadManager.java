/*
 * Runs app downloads, keeping each one as a row in the Downloads provider whose status moves
 * between pending, running, paused, successful and failed. downloadFile inserts a pending row, and
 * start spawns a DownloadThread for it. Pause, resume and restart first change the row, then flag
 * the current thread through stop. Each new thread joins the previous thread for the same id and
 * runs only if the row is still pending. It resumes from the file's length with an HTTP Range
 * request. Row writes from a thread touch only pending or running rows, so a pause made in the
 * meantime is kept.
 */
package com.android.lbzj.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.liqucn.util.LQLog;
import android.liqucn.util.StringUtil;
import android.net.Uri;

import com.android.lbzj.MarketConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用自己的下载管理：记录存于 Downloads.CONTENT_URI，文件经 HttpURLConnection 下载到
 * MarketConstants.PATH_ROOT。状态与失败原因的取值同系统的 android.app.DownloadManager。
 */
public class DownloadManager {

	/** 排队等待 */
	public static final int STATUS_PENDING = 1;
	public static final int STATUS_RUNNING = 2;
	public static final int STATUS_PAUSED = 4;
	public static final int STATUS_SUCCESSFUL = 8;
	public static final int STATUS_FAILED = 16;

	/** 写文件失败 */
	public static final int ERROR_FILE_ERROR = 1001;
	/** 服务器返回了无法处理的 HTTP 状态码 */
	public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
	/** 网络读取失败 */
	public static final int ERROR_HTTP_DATA_ERROR = 1004;

	/** 排队中或下载中的记录 */
	private static final String ACTIVE = Downloads.COLUMN_STATUS + " IN (?,?)";
	/**
	 * Arguments for the two placeholders of ACTIVE, in order.
	 */
	private static final String[] ACTIVE_ARGS = {String.valueOf(STATUS_PENDING), String.valueOf(STATUS_RUNNING)};

	/** 下载中写入进度的最小间隔（毫秒） */
	private static final long PROGRESS_INTERVAL = 500;

	private static DownloadManager sInstance;

	private final Context mContext;

	private final ContentResolver mResolver;

	/** 每条下载最近启动的线程 */
	private final Map<Long, DownloadThread> mThreads = new HashMap<Long, DownloadThread>();

	private DownloadManager(Context context) {
		mContext = context;
		mResolver = context.getContentResolver();
	}

	/** 进程内 Application 不变，即为单例 */
	public static synchronized DownloadManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A different application context replaces the instance along with its thread map.
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new DownloadManager(app);
		}
		return sInstance;
	}

	/**
	 * 添加一条下载并开始
	 *
	 * @return 下载 id
	 */
	public long downloadFile(int downType, String url, String name, String packageName, String iconUrl,
			String versionName) {
		// For ".../app.apk?x=1" this gives "app.apk"; the title is used when there is no path
		// segment.
		String fileName = Uri.parse(url).getLastPathSegment();
		if (StringUtil.isEmpty(fileName)) {
			fileName = name;
		}
		ContentValues values = new ContentValues();
		values.put(Downloads.COLUMN_URI, url);
		values.put(Downloads.COLUMN_TITLE, name);
		values.put(Downloads.COLUMN_DESCRIPTION, iconUrl);
		values.put(Downloads.COLUMN_PACKAGE_NAME, packageName);
		values.put(Downloads.COLUMN_VERSION_NAME, versionName);
		values.put(Downloads.COLUMN_DOWN_TYPE, downType);
		values.put(Downloads.COLUMN_FILE_PATH, MarketConstants.PATH_ROOT + "/" + fileName);
		values.put(Downloads.COLUMN_STATUS, STATUS_PENDING);
		// parseId reads the new row id from the URI the provider returns.
		long id = ContentUris.parseId(mResolver.insert(Downloads.CONTENT_URI, values));
		start(id);
		return id;
	}

	/** 暂停排队中或下载中的任务，已下载的部分保留 */
	public void pauseDownload(long id) {
		ContentValues values = new ContentValues();
		values.put(Downloads.COLUMN_STATUS, STATUS_PAUSED);
		// Only a pending or running row becomes paused, so finished or failed downloads keep their
		// status. The status is changed before the thread is flagged; a progress write that races
		// with it is then blocked by the ACTIVE clause.
		mResolver.update(uri(id), values, ACTIVE, ACTIVE_ARGS);
		stop(id);
	}

	/** 从已下载的部分继续 */
	public void resumeDownload(long id) {
		// Flags the old thread first; the new thread joins it, so two threads never write the file
		// at once.
		stop(id);
		ContentValues values = new ContentValues();
		values.put(Downloads.COLUMN_STATUS, STATUS_PENDING);
		// Reason goes back to 0 so an old error is no longer reported. With no selection, a row in
		// any status returns to pending.
		values.put(Downloads.COLUMN_REASON, 0);
		mResolver.update(uri(id), values, null, null);
		start(id);
	}

	/** 删除已下载的部分，从头重新下载 */
	public void restartDownload(long id) {
		stop(id);
		Cursor c = mResolver.query(uri(id), new String[] {Downloads.COLUMN_FILE_PATH}, null, null, null);
		try {
			if (c == null || !c.moveToFirst()) {
				// A missing row throws before any status change.
				throw new IllegalArgumentException("no download " + id);
			}
			// The thread resumes from the file's length, so deleting the file makes the download
			// start at byte 0.
			new File(c.getString(0)).delete();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		ContentValues values = new ContentValues();
		values.put(Downloads.COLUMN_STATUS, STATUS_PENDING);
		values.put(Downloads.COLUMN_REASON, 0);
		values.put(Downloads.COLUMN_CURRENT_BYTES, 0);
		// -1 marks the total as unknown until a new response gives a length.
		values.put(Downloads.COLUMN_TOTAL_SIZE, -1);
		mResolver.update(uri(id), values, null, null);
		start(id);
	}

	public static boolean isDownloadRunning(int status) {
		return status == STATUS_RUNNING;
	}

	public static boolean isDownloadQueue(int status) {
		return status == STATUS_PENDING;
	}

	public static boolean isDownloadPause(int status) {
		return status == STATUS_PAUSED;
	}

	public static boolean isDownloadError(int status) {
		return status == STATUS_FAILED;
	}

	private static Uri uri(long id) {
		return ContentUris.withAppendedId(Downloads.CONTENT_URI, id);
	}

	private synchronized void start(long id) {
		// The previous thread for this id is passed in so the new thread can join it.
		DownloadThread thread = new DownloadThread(id, mThreads.get(id));
		mThreads.put(id, thread);
		thread.start();
	}

	private synchronized void stop(long id) {
		DownloadThread thread = mThreads.get(id);
		if (thread != null) {
			// Only sets a flag, which the thread checks after the response arrives, between reads
			// and before each row write.
			thread.mStopped = true;
		}
	}

	/**
	 * 下载记录的游标，列为 _id、title、status、current_bytes、total_size、description（图标地址）、reason 等
	 */
	public static class CursorTranslator extends CursorWrapper {

		public CursorTranslator(Cursor cursor) {
			super(cursor);
		}
	}

	private class DownloadThread extends Thread {

		private final long mId;

		/** 同一下载之前的线程，先等它结束，避免两个线程写同一个文件 */
		private final Thread mPrevious;

		volatile boolean mStopped;

		DownloadThread(long id, Thread previous) {
			mId = id;
			mPrevious = previous;
		}

		@Override
		public void run() {
			try {
				if (mPrevious != null) {
					// Waits for the earlier thread of this id to exit so only one thread writes
					// the file.
					mPrevious.join();
				}
			} catch (InterruptedException e) {
				// If interrupted while waiting, the thread gives up without touching the row.
				return;
			}
			String url;
			File file;
			Cursor c = mResolver.query(uri(mId), new String[] {Downloads.COLUMN_URI, Downloads.COLUMN_FILE_PATH,
					Downloads.COLUMN_STATUS}, null, null, null);
			try {
				// 开始前已被暂停或删除
				if (c == null || !c.moveToFirst() || c.getInt(2) != STATUS_PENDING) {
					return;
				}
				url = c.getString(0);
				file = new File(c.getString(1));
			} finally {
				if (c != null) {
					c.close();
				}
			}
			// -1 leaves both byte counts as stored; reason is reset to 0.
			update(STATUS_RUNNING, 0, -1, -1);
			// The bytes already on disk give the resume offset.
			long current = file.exists() ? file.length() : 0;
			HttpURLConnection conn = null;
			OutputStream out = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				if (current > 0) {
					// For 1000 bytes on disk this sends "bytes=1000-".
					conn.setRequestProperty("Range", "bytes=" + current + "-");
				}
				int code = conn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					// 服务器不支持断点续传，从头开始
					current = 0;
				} else if (code != HttpURLConnection.HTTP_PARTIAL) {
					// Any code other than 200 or 206 fails the download and keeps the starting
					// byte count.
					fail(ERROR_UNHANDLED_HTTP_CODE, current);
					return;
				}
				long length = conn.getContentLength();
				// For 206 the content length covers only the rest of the file, so the offset is
				// added: 1000 + 4000 = 5000. An unknown length (-1) keeps the total unknown.
				long total = length < 0 ? -1 : current + length;
				if (mStopped) {
					return;
				}
				file.getParentFile().mkdirs();
				try {
					// Appends when resuming; starting from 0, which includes a 200 reply,
					// overwrites the file.
					out = new FileOutputStream(file, current > 0);
				} catch (IOException e) {
					fail(ERROR_FILE_ERROR, current);
					return;
				}
				update(STATUS_RUNNING, 0, current, total);
				InputStream in = conn.getInputStream();
				byte[] buf = new byte[8192];
				long lastUpdate = System.currentTimeMillis();
				int n;
				// Stops at end of stream, where read returns -1, or once the thread is flagged.
				while (!mStopped && (n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					current += n;
					// Progress is written at most once per PROGRESS_INTERVAL rather than after
					// every 8 KB read.
					if (System.currentTimeMillis() - lastUpdate >= PROGRESS_INTERVAL) {
						lastUpdate = System.currentTimeMillis();
						update(STATUS_RUNNING, 0, current, total);
					}
				}
				if (mStopped) {
					// 暂停：只记下进度（重新开始或继续的任务已改了状态，不再覆盖）
					ContentValues values = new ContentValues();
					values.put(Downloads.COLUMN_CURRENT_BYTES, current);
					mResolver.update(uri(mId), values, Downloads.COLUMN_STATUS + "=?",
							new String[] {String.valueOf(STATUS_PAUSED)});
				} else {
					// The total becomes the bytes written, even when the server sent no length.
					update(STATUS_SUCCESSFUL, 0, current, current);
				}
			} catch (IOException e) {
				LQLog.logE("download " + mId + " failed: " + e, e);
				// Connect, read and write errors end here, keeping the count written so far.
				fail(ERROR_HTTP_DATA_ERROR, current);
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						LQLog.logE(e.toString(), e);
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
				// Removes the map entry only if no newer thread has taken this id.
				synchronized (DownloadManager.this) {
					if (mThreads.get(mId) == this) {
						mThreads.remove(mId);
					}
				}
			}
		}

		private void fail(int reason, long current) {
			// A total of -1 leaves the stored total unchanged.
			update(STATUS_FAILED, reason, current, -1);
		}

		/** current 或 total 为 -1 时不改这一列；已暂停或已停止的任务不再改 */
		private void update(int status, int reason, long current, long total) {
			if (mStopped) {
				return;
			}
			ContentValues values = new ContentValues();
			values.put(Downloads.COLUMN_STATUS, status);
			values.put(Downloads.COLUMN_REASON, reason);
			if (current >= 0) {
				values.put(Downloads.COLUMN_CURRENT_BYTES, current);
			}
			if (total >= 0) {
				values.put(Downloads.COLUMN_TOTAL_SIZE, total);
			}
			// Only pending or running rows change, so a row paused meanwhile keeps its status.
			mResolver.update(uri(mId), values, ACTIVE, ACTIVE_ARGS);
		}
	}
}
