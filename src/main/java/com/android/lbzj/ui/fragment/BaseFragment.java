/*
 * A base for fragments whose screen switches between loading, network-error, data-error, empty and
 * content states. onCreate fetches the shared broadcast, cache, account and settings instances.
 * Subclasses pass their root view to setupViews to look up the state views and wire the retry
 * buttons, override getContentViews to name their content views, and override setupData to load.
 * Each change…ViewState method shows one state and hides the rest, and retry returns to loading
 * before calling setupData again. The fragment is a cache listener with empty callbacks and
 * unregisters from the cache manager in onDestroy.
 */
package com.android.lbzj.ui.fragment;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.android.lbzj.account.Account;
import com.android.lbzj.cache.CacheManager;
import com.android.lbzj.cache.OnCacheListener;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.exception.CacheException;
import com.android.lbzj.util.GlobalUtil;

/**
 * fragment基类
 *
 */
public abstract class BaseFragment extends Fragment implements OnCacheListener {
    private LocalBroadcastManager mLocalBroadcastManager;
    private CacheManager mCacheManager;
    private View mEmptyView;
    /**
     * The stub is inflated lazily by getEmptyView. Until then mEmptyView stays null, and hiding it
     * is a no-op.
     */
    private ViewStub mEmptyViewStub;
    public View mLoadingView;
    private View mErrorView;
    private View mDataErrorView;
    private Account mAccount;
    private Settings mSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The getters return null until this has run.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mCacheManager = CacheManager.getInstance(getActivity());
        mAccount = Account.getInstance(getActivity());
        mSettings=Settings.getInstance(getActivity());
    }

    /**
     * Any state view may be missing from the layout, and changeViewState skips nulls. If the error
     * view is present, however, it must contain btn_retry and btn_set_network, because both are
     * dereferenced without a check.
     */
    protected void setupViews(LayoutInflater inflater, View rootView) {
        mLoadingView = rootView.findViewById(R.id.fullscreen_loading_root);
        mEmptyViewStub = (ViewStub) rootView.findViewById(R.id.fullscreen_empty_viewstub);
        mErrorView = rootView.findViewById(R.id.fullscreen_error_root);
        if (mErrorView != null) {
            View btn = mErrorView.findViewById(R.id.btn_retry);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry first switches the screen to the loading state and then calls
                    // setupData again.
                    changeLoadingViewState(false);
                    setupData();
                }
            });
            TextView noticeTV = (TextView) mErrorView.findViewById(R.id.btn_set_network);
            // setFlags replaces every paint flag, so the link text keeps only underlining and
            // anti-aliasing.
            noticeTV.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG);
            noticeTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalUtil.startSetNetwork(v.getContext());
                }
            });
        }
        mDataErrorView = rootView.findViewById(R.id.fullscreen_data_error_root);
        if (mDataErrorView != null) {
            mDataErrorView.findViewById(R.id.btn_load_data_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeLoadingViewState(false);
                    setupData();
                }
            });
        }
    }

    public View getEmptyView() {
        // A ViewStub can be inflated only once, so the result is cached; changeEmptyViewState(false)
        // calls this, so the empty view is inflated when it is first shown.
        if (mEmptyView == null && mEmptyViewStub != null) {
            mEmptyView = mEmptyViewStub.inflate();
        }
        return mEmptyView;
    }

    public void changeViewState(int state, View... views) {
        // A null array or null entries are skipped, so missing state views and the default null
        // from getContentViews cause no failure.
        if (views == null) return;
        for (View v : views) {
            if (v != null) {
                v.setVisibility(state);
            }
        }
    }

    /**
     * This is an empty hook; retry, load-more and subclasses call it to (re)load data.
     */
    protected void setupData() {
    }

    /**
     * 切换loadingview状态
     */
    public void changeLoadingViewState(boolean isPass) {
        // The hide calls use mEmptyView directly rather than getEmptyView, so hiding never
        // inflates the empty-view stub.
        if (isPass) {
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

    /**
     * 切换errorview状态
     */
    public void changeErrorViewState(boolean isPass) {
        // This matches changeLoadingViewState when isPass is true; otherwise only the
        // network-error view is shown.
        if (isPass) {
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

    /**
     * 切换data errorview状态
     */
    public void changeDataErrorViewState(boolean isPass) {
        // When isPass is false, only the data-error view stays visible and content is hidden.
        if (isPass) {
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

    /**
     * 切换emptyview状态
     */
    public void changeEmptyViewState(boolean isPass) {
        // Passing delayLoading as false means changeEmptyViewState(true) shows the loading view,
        // not the content.
        changeEmptyViewState(isPass, false);
    }

    /**
     * 切换emptyview状态
     */
    public void changeEmptyViewState(boolean isPass, boolean delayLoading) {
        // With isPass, delayLoading chooses between content (true) and loading (false). Without
        // isPass, getEmptyView inflates the stub on first use so that it can be shown.
        if (isPass) {
            changeViewState(View.GONE, mErrorView);
            changeViewState(View.GONE, mEmptyView);
            changeViewState(View.GONE, mDataErrorView);
            if (delayLoading) {
                changeViewState(View.GONE, mLoadingView);
                changeViewState(View.VISIBLE, getContentViews());
            } else {
                changeViewState(View.VISIBLE, mLoadingView);
                changeViewState(View.GONE, getContentViews());
            }
        } else {
            changeViewState(View.GONE, mDataErrorView);
            changeViewState(View.GONE, mErrorView);
            changeViewState(View.VISIBLE, getEmptyView());
            changeViewState(View.GONE, mLoadingView);
            changeViewState(View.GONE, getContentViews());
        }
    }

    public LocalBroadcastManager getLocalBroadcastManager() {
        return mLocalBroadcastManager;
    }

    public View[] getContentViews() {
        // The default is no content views, so state changes touch only the state views until a
        // subclass overrides this.
        return null;
    }

    public CacheManager getCacheManager() {
        return mCacheManager;
    }

    public Account getAccount() {
        return mAccount;
    }
    public Settings getSettings() {
        return mSettings;
    }

    @Override
    public void onDestroy() {
        // mCacheManager was set in onCreate, so it is non-null here.
        mCacheManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCacheSuccess(int type, RequestInfo requestInfo, Object obj) {
    }

    @Override
    public void onCacheFailed(int type, RequestInfo requestInfo, CacheException ex) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void clearBackStack(FragmentManager fm) {
        // popBackStackImmediate pops synchronously, so the count falls on each pass and the loop
        // ends at zero entries.
        while (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
    }
}
