/*
 * Loads a currency-dependent list of exchange entries through the cache manager, shows them
 * through an ExchangeListAdapter, and opens a detail screen when a row is tapped. onCreate builds
 * the backing list and adapter, and onCreateView inflates and wires the list view.
 * onActivityCreated then calls setupData, which registers a request under REQUEST_ID_LIST; the
 * answer comes back in onCacheSuccess or onCacheFailed. mIsLoading and mReachEnd gate setupData,
 * so only one request runs at a time and none starts after a usable response. setListener has to
 * be called before results or scroll events arrive, because both callbacks use the listeners it
 * stores without a null check.
 */
package com.android.lbzj.ui.fragment;

import android.annotation.SuppressLint;
import android.liqu.market.model.ExchangeEntry;
import android.liqu.market.model.IItem;
import android.liqucn.market.model.ExchangeListWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.lbzj.R;
import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.exception.CacheException;
import com.android.lbzj.listener.CanScroll;
import com.android.lbzj.listener.SetTotalNum;
import com.android.lbzj.ui.activity.BaseActivity;
import com.android.lbzj.ui.activity.ExchangeDetailActivity;
import com.android.lbzj.ui.adapter.ExchangeListAdapter;
import com.android.lbzj.ui.view.EnhanceListView;
import com.android.lbzj.ui.util.UIConstants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ExchangeListFragment extends BaseListFragment {

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter sees
     * new rows without being replaced.
     */
    protected List<IItem> mExchangeList;
    protected String mCurrentRequestUrl;
    protected String mMoreUrl;
    /**
     * True from the moment setupData starts a request until onCacheSuccess or onCacheFailed
     * handles it; while true, setupData returns at once.
     */
    protected volatile boolean mIsLoading;
    /**
     * Set after any response that parses, even an empty one, which turns later setupData calls
     * into no-ops; resetData is not gated by it.
     */
    protected volatile boolean mReachEnd;

    public String mUrl = "http://api.example/request_v1.2.php?op=jghq_jypt_list";

    /**
     * One-shot request that setupData uses instead of building one; it is nulled as soon as it is
     * taken so it runs once.
     */
    private RequestInfo mCustomeRequestInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMoreUrl = null;
        loadFromArguments(getArguments());
        mExchangeList = new ArrayList<IItem>();

        // The adapter receives the same list object, which is why setData and onCacheSuccess only
        // need notifyDataSetChanged.
        mAdapter = new ExchangeListAdapter(getActivity(), mExchangeList, mIconLoadCompleteListener, 0);
    }

    private void loadFromArguments(Bundle bundle) {
        BaseActivity.fragmentArgumentsToIntent(getArguments());
    }

    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_app_list, null);
        setupViews(inflater, mRootView);

        return mRootView;
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View rootView) {
        super.setupViews(inflater, rootView);

        getListView().setAdapter(mAdapter);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast assumes every adapter item is an ExchangeEntry.
                ExchangeEntry exchangeEntry = (ExchangeEntry) adapterView.getAdapter().getItem(position);
                // IndexID goes in the first id slot, with empty strings in the second and fourth
                // positions.
                ExchangeDetailActivity.launch(getActivity(), exchangeEntry.IndexID, "", exchangeEntry.Title, "", 1);
            }
        });

        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reports true only when the first row is at position 0 and its top edge sits
                // flush with the list top; for example, position 0 with a top of -12 gives false,
                // and an empty list leaves both flags false.
                EnhanceListView listView = getListView();
                boolean isFirst = false;
                boolean toTop = false;
                if (listView != null && getListView().getChildCount() > 0) {
                    isFirst = getListView().getFirstVisiblePosition() == 0;
                    toTop = getListView().getChildAt(0).getTop() == 0;
                }
                scrollListener.setScroll(isFirst && toTop);
            }
        });
    }

    @Override
    protected void setupData() {
        // Skips the call while a request is in flight or after the data is complete.
        if (mReachEnd || mIsLoading) {
            return;
        }
        mIsLoading = true;
        // A pending custom request takes precedence over the currency request built from mUrl,
        // mMoreUrl and the current currency setting.
        RequestInfo requestInfo = mCustomeRequestInfo;
        if (requestInfo != null) {
            mCustomeRequestInfo = null;
            changeLoadingViewState(false);
        } else {
            requestInfo = ApiRequest.getCurrencyListRequest(mUrl, mMoreUrl, getSettings().getCurrency());
        }
        mCurrentRequestUrl = requestInfo.mUri;

        if (requestInfo != null) {
            getListView().performLoading();
            // REQUEST_ID_LIST is the key onCacheSuccess and onCacheFailed use to handle this request
            // here.
            getCacheManager().register(UIConstants.REQUEST_ID_LIST, requestInfo, this);
        }
    }

    /**
     * 切换币种后刷新列表数据
     */
    public void resetData() {
        // Re-registers directly under the same id without checking or setting mIsLoading or
        // mReachEnd, so a currency change refreshes even after the list is marked complete;
        // onCacheSuccess handles the answer.
        getCacheManager().register(UIConstants.REQUEST_ID_LIST, ApiRequest.getCurrencyListRequest(mUrl, mMoreUrl, getSettings().getCurrency()), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is registered first, then the loading view state is changed.
        setupData();
        changeLoadingViewState(false);
    }

    @Override
    public void onCacheSuccess(int type, RequestInfo requestInfo, Object result) {
        if (type == UIConstants.REQUEST_ID_LIST) {
            // A null wrapper means the response could not be parsed: with no rows yet the full
            // data-error view is shown; otherwise existing rows stay and only the list's
            // load-error state is shown.
            ExchangeListWrapper exchangeList = ApiResponse.getExchangeList((String) result);
            if (exchangeList == null) {
                if (mExchangeList.size() == 0) {
                    changeDataErrorViewState(false);
                } else {
                    getListView().performLoadError();
                }
                mIsLoading = false;
                return;
            }
            // Only a non-empty response replaces the rows and the total; an empty one keeps the
            // old rows but still ends loading below.
            if (exchangeList.mExchangeList != null && exchangeList.mExchangeList.size() > 0) {
                listener.setNum("0", exchangeList.mExchangeListNum);
                mExchangeList.clear();
                mExchangeList.addAll(exchangeList.mExchangeList);
                mAdapter.notifyDataSetChanged();
                changeLoadingViewState(true);
            }
            mIsLoading = false;
            // The list is treated as a single page: after the first good response, setupData loads
            // nothing more.
            mReachEnd = true;
            getListView().performLoadFinish();
            changeLoadingViewState(true);
        } else {
            super.onCacheSuccess(type, requestInfo, result);
        }
    }

    @Override
    public void onCacheFailed(int type, RequestInfo requestInfo, CacheException e) {
        // Error code -1 shows the data-error view for any request type, before the type is
        // checked, and clears mIsLoading so its reload button can load again.
        if (e.getErrorCode() == -1) {
            changeDataErrorViewState(false);
            mIsLoading = false;
        } else if (type == UIConstants.REQUEST_ID_LIST) {
            // As with a parse failure, an empty list gets the full error view, while existing rows
            // are kept and only the list's load-error state is shown.
            if (mExchangeList.size() == 0) {
                changeErrorViewState(false);
            } else {
                getListView().performLoadError();
            }
            mIsLoading = false;
        } else {
            super.onCacheFailed(type, requestInfo, e);
        }
    }

    /**
     * Replaces every row; the adapter check covers calls made before onCreate has built it.
     */
    public void setData(List<IItem> list) {
        mExchangeList.clear();
        mExchangeList.addAll(list);
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    private SetTotalNum listener;
    private CanScroll scrollListener;

    /**
     * Stores the total-count and scroll callbacks used by onCacheSuccess and onScroll.
     */
    public void setListener(SetTotalNum l, CanScroll scrollListener) {
        listener = l;
        this.scrollListener = scrollListener;
    }
}
