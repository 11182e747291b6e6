/*
 * Stores the rows behind Downloads.CONTENT_URI in a single table, downloads, inside downloads.db.
 * Every operation works on that table. A URI with an id segment narrows the operation to that row
 * by adding _id=? to the caller's selection and the id to its arguments. insert returns
 * CONTENT_URI with the new id appended, which DownloadManager parses. getType returns null for
 * every URI.
 */
package com.android.lbzj.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 下载记录的存储（SQLite），地址为 Downloads.CONTENT_URI 及 CONTENT_URI/&lt;_id&gt;
 */
public class DownloadProvider extends ContentProvider {

	private static final String TABLE = "downloads";

	private SQLiteOpenHelper mOpenHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, "downloads.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The defaults give new rows reason 0, current_bytes 0 and total_size -1 (unknown), so
			// an insert need not set them.
			db.execSQL("CREATE TABLE " + TABLE + " (" + Downloads._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ Downloads.COLUMN_URI + " TEXT, " + Downloads.COLUMN_TITLE + " TEXT, "
					+ Downloads.COLUMN_DESCRIPTION + " TEXT, " + Downloads.COLUMN_PACKAGE_NAME + " TEXT, "
					+ Downloads.COLUMN_VERSION_NAME + " TEXT, " + Downloads.COLUMN_DOWN_TYPE + " INTEGER, "
					+ Downloads.COLUMN_FILE_PATH + " TEXT, " + Downloads.COLUMN_STATUS + " INTEGER, "
					+ Downloads.COLUMN_REASON + " INTEGER DEFAULT 0, " + Downloads.COLUMN_CURRENT_BYTES
					+ " INTEGER DEFAULT 0, " + Downloads.COLUMN_TOTAL_SIZE + " INTEGER DEFAULT -1)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	/** CONTENT_URI/&lt;_id&gt; 只针对这一条记录 */
	private static boolean isItem(Uri uri) {
		// CONTENT_URI has one path segment, "my_downloads"; a second segment is taken as the row
		// id, as in ".../my_downloads/7".
		return uri.getPathSegments().size() > 1;
	}

	private static String where(Uri uri, String selection) {
		// concatenateWhere joins the id test with AND: "status IN (?,?)" becomes "(status IN
		// (?,?)) AND (_id=?)"; with no selection, only "_id=?" is used.
		return isItem(uri) ? DatabaseUtils.concatenateWhere(selection, Downloads._ID + "=?") : selection;
	}

	private static String[] args(Uri uri, String[] selectionArgs) {
		// The id is appended last to match the final placeholder, so for id 7 the args [1, 2]
		// become [1, 2, 7].
		return isItem(uri) ? DatabaseUtils.appendSelectionArgs(selectionArgs,
				new String[] {uri.getLastPathSegment()}) : selectionArgs;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mOpenHelper.getReadableDatabase().query(TABLE, projection, where(uri, selection), args(uri, selectionArgs),
				null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The URI is ignored here. SQLiteDatabase.insert returns -1 on failure, which becomes a
		// null result.
		long id = mOpenHelper.getWritableDatabase().insert(TABLE, null, values);
		return id < 0 ? null : ContentUris.withAppendedId(Downloads.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mOpenHelper.getWritableDatabase().update(TABLE, values, where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mOpenHelper.getWritableDatabase().delete(TABLE, where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
