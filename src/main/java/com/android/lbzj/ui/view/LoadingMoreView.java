/*
 * List footer with three states: loading shows the progress view and loading text, while error and
 * finish hide the progress view and show their own text. mState holds the state, and
 * EnhanceListView reads it to decide when to load and when a tap retries.
 */
package com.android.lbzj.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lbzj.R;

/**
 * 列表底部的加载更多视图：加载中、加载失败（点击重试）、已全部加载
 */
public class LoadingMoreView extends LinearLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Any other value displays like STATE_FINISH, because setState tests only for loading and
     * error.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_FINISH = 2;

    private View mProgress;
    private TextView mText;
    private int mState;

    public LoadingMoreView(Context context) {
        this(context, null);
    }

    public LoadingMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 48 dp converted to pixels, for example 144 px at density 3.0.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        inflate(context, R.layout.view_loading_more, this);
        mProgress = findViewById(R.id.loading_more_progress);
        mText = (TextView) findViewById(R.id.loading_more_text);
        // A new footer starts in the loading state, so a list starts loading as soon as its end
        // comes into view.
        setState(STATE_LOADING);
    }

    public void setState(int state) {
        mState = state;
        mProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mText.setText(state == STATE_LOADING ? R.string.loading_more
                : state == STATE_ERROR ? R.string.loading_more_error : R.string.loading_more_finish);
    }

    public int getState() {
        return mState;
    }
}
