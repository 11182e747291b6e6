/*
 * Coordinates a full-screen loading view, a network error view, a data error view, a lazily
 * inflated empty view and the list content, so that one overlay or the content is visible at a
 * time. setupViews looks up these views by id and wires the retry buttons and the list's load-more
 * callback to setupData, with the two retry buttons first switching to the loading state. Each
 * changeXxxState method hides or shows a fixed set of views through changeViewState, which skips
 * null views, so a layout may leave out any of them. getContentViews supplies the views treated as
 * content, by default only the list.
 */
package com.android.lbzj.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.lbzj.R;
import com.android.lbzj.cache.CacheManager;
import com.android.lbzj.ui.view.EnhanceListView;
import com.android.lbzj.ui.view.LoadingMoreView;
import com.android.lbzj.util.GlobalUtil;

/**
 * 加载等待，错误对话框
 */
public abstract class BaseListActivity extends BaseActivity {

    /**
     * The empty view is inflated from this stub only on the first getEmptyView call. Until then
     * mEmptyView stays null and the state methods that hide it skip it.
     */
    private ViewStub mEmptyViewStub; // 空视图
    /**
     * Null when the layout has no fullscreen_error_root; then no retry or network-settings
     * listeners are attached and every state method skips it.
     */
    private View mErrorView; // 错误视图
    private View mEmptyView; // 空视图

    /**
     * Public so other code can reach the loading view directly; it is null until setupViews runs
     * or if the layout lacks fullscreen_loading_root.
     */
    public View mLoadingView; // 加载视图

    /**
     * The error view for failed data, as opposed to mErrorView; its own retry button leads to the
     * same loading-then-setupData path.
     */
    private View mDataErrorView;

    private CacheManager mCacheManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so getCacheManager returns null if called before onCreate.
        mCacheManager = CacheManager.getInstance(BaseListActivity.this);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Each lookup may yield null, and later code relies on changeViewState ignoring nulls
        // instead of checking every field.
        mLoadingView = findViewById(R.id.fullscreen_loading_root);

        mEmptyViewStub = (ViewStub) findViewById(R.id.fullscreen_empty_viewstub);

        if ((mErrorView = findViewById(R.id.fullscreen_error_root)) != null) {
            mErrorView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching to the loading state first hides the error and content views and
                    // shows the spinner while setupData runs.
                    changeLoadingViewState(false);
                    setupData();
                }
            });

            TextView textView = (TextView) mErrorView.findViewById(R.id.btn_set_network);
            // setFlags replaces the paint's whole flag set, so any other flags the TextView had
            // are dropped; only underline and anti-aliasing remain.
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalUtil.startSetNetwork(v.getContext());
                }
            });
        }

        if ((mDataErrorView = findViewById(R.id.fullscreen_data_error_root)) != null) {
            mDataErrorView.findViewById(R.id.btn_load_data_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeLoadingViewState(false);
                    setupData();
                }
            });
        }

        mListView = (EnhanceListView) findViewById(R.id.list);
        if (mListView != null) {
            // Load-more calls setupData without changing view state, so the list stays visible
            // while the next page loads.
            mListView.setOnLoadMoreListener(new LoadingMoreView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    setupData();
                }
            });
        }
    }

    public View getEmptyView() {
        // Inflates at most once: after the first call mEmptyView is set and the stub is no longer
        // consulted.
        if (mEmptyView == null && mEmptyViewStub != null)
            mEmptyView = mEmptyViewStub.inflate();

        return mEmptyView;
    }

    /**
     * Works on varargs, so a single null view, a null array or an array holding nulls (such as
     * getContentViews before the list is found) are all accepted without error.
     */
    public void changeViewState(int visible, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null)
                view.setVisibility(visible);
        }
    }

    public void changeLoadingViewState(boolean hide) {
        if (hide) {
            // The hide branch here is the same as in changeErrorViewState and
            // changeDataErrorViewState: every overlay is hidden and the content is shown.
            changeViewState(View.GONE, mLoadingView);
            changeViewState(View.GONE, mErrorView);
            changeViewState(View.GONE, mEmptyView);
            changeViewState(View.GONE, mDataErrorView);
            changeViewState(View.VISIBLE, getContentViews());
        } else {
            changeViewState(View.VISIBLE, mLoadingView);
            changeViewState(View.GONE, mErrorView);
            changeViewState(View.GONE, mEmptyView);
            changeViewState(View.GONE, mDataErrorView);
            changeViewState(View.GONE, getContentViews());
        }
    }

    public void changeErrorViewState(boolean hide) {
        if (hide) {
            changeViewState(View.GONE, mErrorView);
            changeViewState(View.GONE, mLoadingView);
            changeViewState(View.GONE, mEmptyView);
            changeViewState(View.GONE, mDataErrorView);
            changeViewState(View.VISIBLE, getContentViews());
        } else {
            changeViewState(View.VISIBLE, mErrorView);
            changeViewState(View.GONE, mLoadingView);
            changeViewState(View.GONE, mEmptyView);
            changeViewState(View.GONE, mDataErrorView);
            changeViewState(View.GONE, getContentViews());
        }
    }

    public void changeDataErrorViewState(boolean hide) {
        if (hide) {
            changeViewState(View.GONE, mErrorView);
            changeViewState(View.GONE, mLoadingView);
            changeViewState(View.GONE, mEmptyView);
            changeViewState(View.GONE, mDataErrorView);
            changeViewState(View.VISIBLE, getContentViews());
        } else {
            changeViewState(View.VISIBLE, mDataErrorView);
            changeViewState(View.GONE, mErrorView);
            changeViewState(View.GONE, mLoadingView);
            changeViewState(View.GONE, mEmptyView);
            changeViewState(View.GONE, getContentViews());
        }

    }

    public void changeEmptyViewState(boolean hide) {
        changeEmptyViewState(hide, false);
    }

    /**
     * With hide true, visibleOthers chooses between showing the content (true) and showing the
     * loading view (false). With hide false, the empty view is shown (inflated through getEmptyView
     * if needed) and every other overlay and the content are hidden.
     */
    public void changeEmptyViewState(boolean hide, boolean visibleOthers) {
        // mEmptyView, not getEmptyView, is used when hiding, so hiding never inflates the stub.
        if (hide) {
            changeViewState(View.GONE, mErrorView);
            changeViewState(View.GONE, mEmptyView);
            changeViewState(View.GONE, mDataErrorView);

            if (visibleOthers) {
                changeViewState(View.GONE, mLoadingView);
                changeViewState(View.VISIBLE, getContentViews());
            } else {
                changeViewState(View.VISIBLE, mLoadingView);
                changeViewState(View.GONE, getContentViews());
            }
        } else {
            changeViewState(View.GONE, mDataErrorView);
            changeViewState(View.GONE, mErrorView);
            // The only call that inflates the empty view, so showing it is what first creates it.
            changeViewState(View.VISIBLE, getEmptyView());
            changeViewState(View.GONE, mLoadingView);
            changeViewState(View.GONE, getContentViews());
        }
    }

    // 列表视图
    private EnhanceListView mListView;

    public EnhanceListView getListView() {
        return mListView;
    }

    /**
     * Every state method toggles whatever this returns, so a subclass overriding it changes which
     * views count as content in all of them.
     */
    public View[] getContentViews() {
        return new View[]{mListView};
    }

    public CacheManager getCacheManager() {
        return mCacheManager;
    }

}
