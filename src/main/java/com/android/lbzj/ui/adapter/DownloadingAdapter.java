/*
 * Shows the rows of a download cursor as DownloadingItemView rows. The constructor keeps the
 * cursor twice: once in CursorAdapter, and once cast to DownloadManager.CursorTranslator. It also
 * finds every column index once. CursorAdapter's own newView and bindView hand off to a
 * no-argument newView and a position-based bindView. That bindView reads each field from the
 * stored cursor at whatever row it is on. Each row also gets a flag marking the first row and a
 * header text holding the row count.
 */
package com.android.lbzj.ui.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.liqucn.util.LQLog;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.android.lbzj.cache.ImageCache;
import com.android.lbzj.download.DownloadManager;
import com.android.lbzj.ui.view.TextProgressBar;
import com.android.lbzj.ui.view.item.DownloadingItemView;

public class DownloadingAdapter extends CursorAdapter {

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private ImageCache.OnIconLoadCompleteListener mIconListener;
    private Resources mResources;
    
    /**
     * Same object as the cursor given to the constructor; the cast throws ClassCastException if
     * any other Cursor type is passed.
     */
    private DownloadManager.CursorTranslator mCursor;
    private Context mContext;
    private ContentResolver mResolver;
    private Settings mSettings;
    private DownloadManager mDownloadManager;

    /**
     * Filled once by getColumnIndexOrThrow, which throws IllegalArgumentException if the cursor
     * lacks any of the seven columns.
     */
    private int mIdColumnId;
    private int mTitleColumnId;
    private int mStatusColumnId;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;
    private int mIconUrlColumnId;
    private int mReasonColumnId;

    private Drawable mIconDefaultDrawable;

    public DownloadingAdapter(Context context, Cursor cursor, ImageCache.OnIconLoadCompleteListener iconLoadListener,
    		final Drawable defaultIconDrawable) {
        // autoRequery is false, so the adapter does not requery on its own when the content
        // changes.
        super(context, cursor, false);
        mContext = context;
        mIconListener = iconLoadListener;
        mResolver = mContext.getContentResolver();

        mCursor = (DownloadManager.CursorTranslator) cursor;
        mResources = mContext.getResources();
        // The singleton is looked up with the application context.
        mDownloadManager = DownloadManager.getInstance(mContext.getApplicationContext());
        mSettings = Settings.getInstance(mContext);

        mIconDefaultDrawable = defaultIconDrawable;
        
        mIdColumnId = cursor.getColumnIndexOrThrow(BaseColumns._ID);
        mTitleColumnId = cursor.getColumnIndexOrThrow("title");
        mStatusColumnId = cursor.getColumnIndexOrThrow("status");
        mCurrentBytesColumnId = cursor.getColumnIndexOrThrow("current_bytes");
        mTotalBytesColumnId = cursor.getColumnIndexOrThrow("total_size");
        // the description column carries the icon url
        mIconUrlColumnId = cursor.getColumnIndexOrThrow("description");
        mReasonColumnId = cursor.getColumnIndexOrThrow("reason");
    }

    /**
     * Always builds a fresh view; recycled views reach bindView from CursorAdapter instead.
     */
    public View newView() {
    	return new DownloadingItemView(mContext, mIconListener);
    }
    
    /**
     * Reads the stored cursor at its current row, so the cursor must already sit on the row for
     * position. An empty title becomes the placeholder string. Only position 0 gets the first-row
     * flag. Every row gets the same header with the total count; with three downloads it reads
     * "正在下载（3）". Any exception is logged, and the view keeps whatever it showed before.
     */
    public void bindView(View view, final int position) {
    	DownloadingItemView itemView = (DownloadingItemView)view;

    	try {
            long id = mCursor.getLong(mIdColumnId);
            String title = mCursor.getString(mTitleColumnId);
            if (TextUtils.isEmpty(title)) {
                title = mResources.getString(R.string.download_missing_title);
            }

            String iconUrl = mCursor.getString(mIconUrlColumnId);
            long totalBytes = mCursor.getLong(mTotalBytesColumnId);
            long currentBytes = mCursor.getLong(mCurrentBytesColumnId);
            int status = mCursor.getInt(mStatusColumnId);
            int reason = mCursor.getInt(mReasonColumnId);

            itemView.setData(position, id, title,
                    iconUrl, mIconDefaultDrawable,
                    totalBytes, currentBytes,
                    status, reason, position==0, "正在下载（" + mCursor.getCount() + "）");

        } catch(Exception ex) {
    		LQLog.logW(ex.toString());
    	}
    }
    
    // CursorAdapter implementation.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
    	return newView();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter moves the cursor before calling this, so getPosition matches the row being
        // bound.
        bindView(view, cursor.getPosition());
    }
    
    /**
     * Returns false for a closed cursor instead of throwing; moveToPosition also returns false for
     * a position out of range.
     */
    boolean moveCursorToChildPosition(int position) {
        if (mCursor.isClosed()) return false;
        return mCursor.moveToPosition(position);
    }

    static class ViewHolder {
        TextProgressBar downloadProgressBar;
        ImageView iconImageView;
        Button operateButton;
        TextView statusTextView;
        TextView titleTextView;
    }
}
