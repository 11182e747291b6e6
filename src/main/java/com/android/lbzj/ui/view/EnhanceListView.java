/*
 * ListView that adds a LoadingMoreView footer and registers itself as its own scroll listener, so
 * paging and an outside scroll listener both run. onScroll asks the OnLoadMoreListener for the
 * next page while the footer is in the loading state and the end of the list is on screen. The
 * caller reports the result with performLoadError or performLoadFinish. Tapping an error footer
 * switches it back to loading and asks again.
 */
package com.android.lbzj.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 带加载更多的 ListView：底部 LoadingMoreView 显示加载中、加载失败、已全部加载；
 * 最后一行露出时（加载中状态）回调 OnLoadMoreListener，加载失败时点击底部重试。
 */
public class EnhanceListView extends ListView implements AbsListView.OnScrollListener {

    private LoadingMoreView mLoadingMoreView;
    private LoadingMoreView.OnLoadMoreListener mOnLoadMoreListener;
    private OnScrollListener mOnScrollListener;
    private boolean mIsScroll;

    public EnhanceListView(Context context) {
        super(context);
        init();
    }

    public EnhanceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EnhanceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mLoadingMoreView = new LoadingMoreView(getContext());
        mLoadingMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有加载失败时点击才重试
                if (mLoadingMoreView.getState() == LoadingMoreView.STATE_ERROR) {
                    performLoading();
                    loadMore();
                }
            }
        });
        // Added as not selectable, so ListView does not treat the footer as a list item; the
        // footer's own click listener handles retry.
        addFooterView(mLoadingMoreView, null, false);
        // super is called here because the overridden setOnScrollListener only stores the outside
        // listener.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(LoadingMoreView.OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * 外部的滚动监听与加载更多共存
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Not passed to super; onScrollStateChanged and onScroll forward to it, so replacing it
        // never removes the paging logic.
        mOnScrollListener = l;
    }

    /**
     * 列表是否正在滚动
     */
    public boolean isScroll() {
        return mIsScroll;
    }

    public void performLoading() {
        mLoadingMoreView.setState(LoadingMoreView.STATE_LOADING);
    }

    public void performLoadError() {
        mLoadingMoreView.setState(LoadingMoreView.STATE_ERROR);
    }

    public void performLoadFinish() {
        mLoadingMoreView.setState(LoadingMoreView.STATE_FINISH);
    }

    private void loadMore() {
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle counts as scrolling, including a fling.
        mIsScroll = scrollState != SCROLL_STATE_IDLE;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // 底部（最后一行）已露出且仍是加载中状态时加载下一页
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && mLoadingMoreView.getState() == LoadingMoreView.STATE_LOADING) {
            // onScroll fires again and again while the end is visible, so onLoadMore can be called
            // several times for one page until the footer state changes. For example, 20 rows plus
            // the footer give totalItemCount 21, and first 15 with 6 visible reaches 21.
            loadMore();
        }
    }
}
