/*
 * Shows one paged list of articles read from the URL in its arguments. setupData requests the next
 * page, starting with mMoreUrl null. The mIsLoading and mReachEnd flags stop a second request
 * while one is pending, or after the server gave no further page URL. onCacheSuccess appends each
 * page to mArticleList, which the adapter shows, and stores the next page URL. Tapping a row opens
 * its detail screen, and scrolling tells the CanScroll listener whether the list sits at its top.
 */
package com.android.lbzj.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.liqu.market.model.Articles;
import android.liqu.market.model.IItem;
import android.liqucn.market.model.ArticleListWrapper;
import android.liqucn.util.StringUtil;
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
import com.android.lbzj.ui.activity.BaseActivity;
import com.android.lbzj.ui.activity.InformationDetailActivity;
import com.android.lbzj.ui.adapter.InformationListAdapter;
import com.android.lbzj.ui.util.UIConstants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class InformationListFragment extends BaseListFragment {

    /**
     * When mUrl equals this value, setupData sends no request.
     */
    public final static String URL_DELAY = "http://delay.url";

    /**
     * URI of the request last sent, taken from its request info.
     */
    protected String mCurrentRequestUrl;
    /**
     * Next page URL from the last response, passed with mUrl to build the request; it is null
     * before the first page.
     */
    protected String mMoreUrl;
    public String mUrl;

    /**
     * mIsLoading is true from sending a request until its callback runs, and mReachEnd stays true
     * once a response had no next page URL.
     */
    protected volatile boolean mIsLoading;
    protected volatile boolean mReachEnd;
    protected List<IItem> mArticleList;

    private View mRootView;

    private CanScroll scrollListener;

    /**
     * When set, setupData uses it once in place of a request built from mUrl, then clears it.
     */
    private RequestInfo mCustomeRequestInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any request is built, since setupData reads mUrl.
        loadFromArguments(getArguments());
        mMoreUrl = null;
        mArticleList = new ArrayList<IItem>();
        // The adapter is bound to this list object, so later pages are added to it in place rather
        // than replacing it.
        mAdapter = new InformationListAdapter(getActivity(), mArticleList,
                mIconLoadCompleteListener, 0);
    }

    private void loadFromArguments(Bundle arguments) {
        // Reads extra_url from the intent rebuilt from the fragment arguments.
        Intent intent = BaseActivity.fragmentArgumentsToIntent(getArguments());
        mUrl = intent.getStringExtra("extra_url");
        if (StringUtil.isEmpty(mUrl)) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter's items must be Articles, or the cast throws.
                Articles article = (Articles) parent.getAdapter().getItem(position);
                InformationDetailActivity.launch(getActivity(), article.article_id, article.article_title);
            }
        });
        getListView().setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // canRefresh stays false for an empty list, so pull-to-refresh stays off until
                // rows exist.
                boolean canRefresh = false;
                if (getListView() != null
                        && getListView().getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = getListView().getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = getListView().getChildAt(0)
                            .getTop() == 0;
                    // enabling or disabling the refresh layout
                    canRefresh = firstItemVisible && topOfFirstItemVisible;
                }
                // setListener must be called before the first scroll event, since the listener is
                // used without a null check.
                scrollListener.setScroll(canRefresh);
            }
        });
    }

    @Override
    protected void setupData() {
        // A call made while a page is loading, or after the last page, does nothing.
        if (mReachEnd || mIsLoading) {
            return;
        }
        if (StringUtil.equals(URL_DELAY, mUrl)) {
            return;
        }
        mIsLoading = true;
        // 有预设请求则使用并清除，否则按当前地址创建请求
        RequestInfo requestInfo = mCustomeRequestInfo;
        if (requestInfo != null) {
            mCustomeRequestInfo = null;
            changeLoadingViewState(false);
        }
        else
        {
            requestInfo = ApiRequest.getAppListRequest(mUrl, mMoreUrl);
        }

        mCurrentRequestUrl = requestInfo.mUri;

        if (requestInfo != null) {
            getListView().performLoading();
            // REQUEST_ID_LIST is the id matched in onCacheSuccess and onCacheFailed.
            getCacheManager().register(UIConstants.REQUEST_ID_LIST, requestInfo, this);
        }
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupData();
        changeLoadingViewState(true);
    }

    @Override
    public void onCacheSuccess(int requestId, RequestInfo reqInfo, Object data) {
        if (requestId == UIConstants.REQUEST_ID_LIST) {
            ArticleListWrapper wrapper = ApiResponse.getArticleList((String) data);
            if (wrapper == null) {
                if (mArticleList.size() == 0) {
                    changeDataErrorViewState(false);
                } else {
                    getListView().performLoadError();
                }
                mIsLoading = false;
                return;
            }
            // On the first page the list jumps to the top; on later pages, an empty page adds
            // nothing.
            if (mArticleList.size() == 0) {
                if (wrapper != null && wrapper.mArticleList != null) {
                    mArticleList.addAll(wrapper.mArticleList);
                    mAdapter.notifyDataSetChanged();
                    getListView().setSelection(0);
                }
                changeLoadingViewState(true);
            } else {
                if (wrapper != null && wrapper.mArticleList != null
                        && wrapper.mArticleList.size() > 0) {
                    mArticleList.addAll(wrapper.mArticleList);
                    mAdapter.notifyDataSetChanged();
                    changeLoadingViewState(true);
                }
            }
            mIsLoading = false;
            mMoreUrl = wrapper.mMoreUrl;
            // For example, a page with 20 articles and an empty next URL shows them and marks the
            // end, so setupData sends no more requests.
            if (StringUtil.isEmpty(mMoreUrl)) {
                mReachEnd = true;
                getListView().performLoadFinish();
            }
            changeLoadingViewState(true);
        } else {
            super.onCacheSuccess(requestId, reqInfo, data);
        }
    }

    @Override
    public void onCacheFailed(int requestId, RequestInfo reqInfo,
                              CacheException exception) {
        // Error code -1 is checked before the request id, so it sets the data-error view for any
        // request.
        if (exception.getErrorCode() == -1) {
            changeDataErrorViewState(false);
            mIsLoading = false;
        } else if (requestId == UIConstants.REQUEST_ID_LIST) {
            // With nothing shown yet, the full error view appears; otherwise the list's load-error
            // state is used and the rows stay.
            if (mArticleList.size() == 0) {
                changeErrorViewState(false);
            } else {
                getListView().performLoadError();
            }

            mIsLoading = false;
        } else {
            super.onCacheFailed(requestId, reqInfo, exception);
        }
    }

    /**
     * Replaces the rows in place. mMoreUrl and mReachEnd are left as they were, so paging
     * continues from the last response.
     */
    public void setData(List<IItem> data)
    {
        mArticleList.clear();
        mArticleList.addAll(data);
        if (mAdapter != null)
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This listener receives the setScroll calls made from onScroll.
     */
    public void setListener(CanScroll scrollListener) {
        this.scrollListener = scrollListener;
    }
}
