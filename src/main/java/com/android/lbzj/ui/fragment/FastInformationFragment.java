/*
 * Shows a fast-news feed as one list in which date header rows separate the news rows of each day.
 * setupData asks the cache manager for a page under REQUEST_ID_LIST. onCacheSuccess parses the
 * answer, runs it through groupByDay, appends it to mInformationList and stores the next page
 * address in mMoreUrl. A swipe-down posts a delayed message whose handler sends request 512, which
 * rebuilds the list from the first page. mIsLoading and mReachEnd are shared by these paths: the
 * first blocks overlapping page loads, and the second stops paging once an answer carries no
 * further page address.
 */
package com.android.lbzj.ui.fragment;

import android.content.Intent;
import android.liqu.market.model.FastInformation;
import android.liqu.market.model.IItem;
import android.liqucn.market.model.FastInformationWrapper;
import android.liqucn.util.StringUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.lbzj.R;
import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.exception.CacheException;
import com.android.lbzj.listener.ListItemDealListener;
import com.android.lbzj.ui.activity.InformationShareActivity;
import com.android.lbzj.ui.adapter.FastInformationListAdapter;
import com.android.lbzj.ui.util.UIConstants;
import com.android.lbzj.ui.view.EnhanceListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * List fragment for the fast-news feed. Request REQUEST_ID_LIST loads the first page and later pages
 * through mMoreUrl. Request 512 is the pull-to-refresh reload that replaces the whole list.
 */
public class FastInformationFragment extends BaseListFragment implements
        ListItemDealListener {
    /**
     * The handler acts only on this what value, so any other message sent to it is ignored.
     */
    public static final int REFRESH_COMPLETE = 10;
    protected List<IItem> mInformationList;
    /**
     * Set by setupData just before a page request and cleared by every REQUEST_ID_LIST answer,
     * parsed or failed, and by any failure with error code -1, so a repeat call while a page is
     * pending returns without sending a duplicate.
     */
    protected volatile boolean mIsLoading;
    /**
     * Next-page address from the last parsed answer, passed with mUrl to getAppListRequest; it is
     * null before the first page, and an empty value marks the end of the feed.
     */
    protected String mMoreUrl;
    protected String mCurrentRequestUrl;
    /**
     * Once true, setupData does nothing until a parsed refresh (request 512) sets it back to
     * false.
     */
    protected volatile boolean mReachEnd;
    private TextView refreshHint;
    private View mRootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One-shot request: the next setupData uses it instead of building a page request and clears
     * it, so later pages go back to mUrl and mMoreUrl.
     */
    private RequestInfo mCustomeRequestInfo;
    public static final String URL_DELAY = "http://delay.url";
    public String mUrl = "http://appserver.example/request_v1.2.php?op=homepage";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mMoreUrl = null;
        this.mInformationList = new ArrayList<IItem>();
        // The adapter is built over mInformationList, so every later update changes that list in
        // place and then calls notifyDataSetChanged; this fragment is passed in as the item
        // handler that dealItem answers.
        mAdapter = new FastInformationListAdapter(getActivity(), mInformationList, 0, this);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_fast_information, null);
        setupViews(inflater, mRootView);
        return mRootView;
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View view) {
        super.setupViews(inflater, view);
        refreshHint = view.findViewById(R.id.text1);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //加载开始向网络请求数据
                refreshHint.setText("正在刷新...");
                // The reload is not sent here: after 500 ms the handler's REFRESH_COMPLETE branch
                // calls requestRefresh, so the refreshing hint shows for at least that long.
                handler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 500);
            }
        });
        getListView().setAdapter(mAdapter);
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {

                                              @Override
                                              public void onScrollStateChanged(AbsListView view, int scrollState) {
                                              }

                                              @Override
                                              public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                                  // Refresh is enabled only when the list sits fully
                                                  // at the top: row 0 must be the first visible row
                                                  // and its top edge at 0. Example: with row 0 shown
                                                  // but scrolled 20 px up, getTop() is -20, the layout
                                                  // is disabled and a downward drag scrolls the list
                                                  // instead of starting a refresh. With no child
                                                  // views, enable stays false.
                                                  boolean enable = false;
                                                  if (getListView() != null && getListView().getChildCount() > 0) {
                                                      // check if the first item of the list is visible
                                                      boolean firstItemVisible = getListView().getFirstVisiblePosition() == 0;
                                                      // check if the top of the first item is visible
                                                      boolean topOfFirstItemVisible = getListView().getChildAt(0).getTop() == 0;
                                                      // enabling or disabling the refresh layout
                                                      enable = firstItemVisible && topOfFirstItemVisible;
                                                  }
                                                  swipeRefreshLayout.setEnabled(enable);
                                              }
                                          }
        );
    }

    @Override
    protected void setupData() {
        // Each of three cases makes the call a no-op and leaves mIsLoading unchanged: no more
        // pages, a page already pending, or mUrl equal to URL_DELAY.
        if (!mReachEnd) {
            if (mIsLoading) {
                return;
            }
            if (StringUtil.equals(URL_DELAY, mUrl)) {
                return;
            }
            // Set before the request is registered, so a repeat call arriving before the answer
            // stops at the mIsLoading check above.
            mIsLoading = true;
            RequestInfo requestInfo = null;
            if (mCustomeRequestInfo != null) {
                requestInfo = mCustomeRequestInfo;
                mCustomeRequestInfo = null;
                changeLoadingViewState(false);
            } else {
                requestInfo = ApiRequest.getAppListRequest(mUrl, mMoreUrl);
            }
            mCurrentRequestUrl = requestInfo.mUri;
            if (requestInfo != null) {
                getListView().performLoading();
                // The answer returns through onCacheSuccess or onCacheFailed under
                // REQUEST_ID_LIST, and both paths clear mIsLoading.
                getCacheManager().register(UIConstants.REQUEST_ID_LIST, requestInfo, this);
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reload is sent and the spinner stopped at once, without waiting for its answer;
            // the hint ends on the pull-down text.
            if (msg.what == REFRESH_COMPLETE) {
                requestRefresh();
                refreshHint.setText("刷新完成");
                refreshHint.setText("下拉刷新");
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    private void requestRefresh() {
        RequestInfo requestInfo = ApiRequest.getAppListRequest(mUrl, "");
        getListView().performLoading();
        // Unlike setupData, this neither checks nor sets mIsLoading; a 512 response that parses
        // resets mReachEnd.
        getCacheManager().register(512, requestInfo, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing keyed by the class simple name; onPause closes the same key.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load once the host activity exists; with the list still empty, its answer takes
        // the first-page branch of onCacheSuccess.
        setupData();
        changeLoadingViewState(true);
    }

    @Override
    public void onCacheSuccess(int requestId, RequestInfo info, Object response) {
        if (requestId == UIConstants.REQUEST_ID_LIST) {
            FastInformationWrapper wrapper = ApiResponse
                    .getFastInformation((String) response);
            // An unparsable answer shows the whole-screen data error view when nothing is shown;
            // otherwise it shows the list footer error and keeps the loaded rows.
            if (wrapper == null) {
                if (this.mInformationList.size() == 0) {
                    changeDataErrorViewState(false);
                } else {
                    getListView().performLoadError();
                }
                this.mIsLoading = false;
                return;
            }
            // First page: rows are added whenever the page list is non-null and the view jumps to
            // the top; later pages append only when they carry at least one item.
            if (mInformationList.size() == 0) {
                if (wrapper.mInformationList != null) {
                    this.mInformationList
                            .addAll(groupByDay(wrapper.mInformationList));
                    mAdapter.notifyDataSetChanged();
                    getListView().setSelection(0);
                }
                changeLoadingViewState(true);
            } else {
                if (wrapper.mInformationList != null && wrapper.mInformationList.size() > 0) {
                    this.mInformationList
                            .addAll(groupByDay(wrapper.mInformationList));
                    mAdapter.notifyDataSetChanged();
                    changeLoadingViewState(true);
                }
            }
            this.mIsLoading = false;
            // Every parsed answer replaces the page address. Example: page A carries address B,
            // and page B carries an empty one; after B, mReachEnd is true, the footer shows its
            // finished state and setupData sends nothing more.
            mMoreUrl = wrapper.mMoreUrl;
            if (StringUtil.isEmpty(mMoreUrl)) {
                mReachEnd = true;
                getListView().performLoadFinish();
            }
            changeLoadingViewState(true);
        } else if (requestId == 512) {
            // An answer that does not parse keeps the shown rows. Otherwise the list is cleared, so
            // the checks below always see an empty list and a refresh is handled like a first
            // load, paging again from its more-URL.
            FastInformationWrapper wrapper = ApiResponse
                    .getFastInformation((String) response);
            if (wrapper == null) {
                if (this.mInformationList.size() == 0) {
                    changeDataErrorViewState(false);
                } else {
                    getListView().performLoadError();
                }
                this.mIsLoading = false;
                return;
            }
            // With the list cleared, groupByDay finds no last shown item, keeps shownDay at -1 and
            // so always puts a header before the first refreshed row.
            mInformationList.clear();
            // Lets setupData page again even if an earlier answer had ended the feed.
            mReachEnd = false;
            if (mInformationList.size() == 0) {
                if (wrapper.mInformationList != null) {
                    this.mInformationList
                            .addAll(groupByDay(wrapper.mInformationList));
                    mAdapter.notifyDataSetChanged();
                    getListView().setSelection(0);
                }
                changeLoadingViewState(true);
            } else {
                if (wrapper.mInformationList != null && wrapper.mInformationList.size() > 0) {
                    this.mInformationList
                            .addAll(groupByDay(wrapper.mInformationList));
                    mAdapter.notifyDataSetChanged();
                    changeLoadingViewState(true);
                }
            }
            this.mIsLoading = false;
            mMoreUrl = wrapper.mMoreUrl;
            if (StringUtil.isEmpty(mMoreUrl)) {
                mReachEnd = true;
                getListView().performLoadFinish();
            }
            changeLoadingViewState(true);
        } else {
            super.onCacheSuccess(requestId, info, response);
        }
    }

    @Override
    public void onCacheFailed(int requestId, RequestInfo info,
                              CacheException ex) {
        // Error code -1 is handled the same way for every request id and is checked before the id
        // is: the data error view is shown and mIsLoading cleared.
        if (ex.getErrorCode() == -1) {
            changeDataErrorViewState(false);
            this.mIsLoading = false;
        } else if (requestId == UIConstants.REQUEST_ID_LIST) {
            if (this.mInformationList.size() == 0) {
                changeErrorViewState(false);
            } else {
                getListView().performLoadError();
            }
            this.mIsLoading = false;
        } else {
            super.onCacheFailed(requestId, info, ex);
        }

    }

    // 按日期分组：每个新日期前插入一条分组项（type 0），资讯本身为 type 1
    private List<FastInformation> groupByDay(List<FastInformation> list) {
        // Null or empty input returns an empty list. Leading items with no time are dropped here,
        // as the loop below drops the others, so the first header has a time.
        List<FastInformation> resultList = new ArrayList<FastInformation>();
        while (list != null && !list.isEmpty() && list.get(0).time == null) {
            list.remove(0);
        }
        if (list != null && list.size() > 0) {
            Calendar calendar = Calendar.getInstance();
            // Times are epoch milliseconds held in strings. The first header takes the first
            // item's time, so that item matches its own day and gets no second header. Example:
            // items dated the 3rd, 3rd and 2nd give header, item, item, header, item. A page that
            // goes on with the last shown item's day gets no header of its own.
            int shownDay = -1;
            if (!mInformationList.isEmpty()) {
                calendar.setTime(new Date(Long.parseLong(((FastInformation) mInformationList.get(mInformationList.size() - 1)).time)));
                shownDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
            long time = Long.parseLong(list.get(0).time);
            calendar.setTime(new Date(time));
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The header carries only a time and TYPE_DATE_HEADER; it is built even when the day
            // continues the shown list and is then not added.
            FastInformation timeInformation = new FastInformation();
            timeInformation.time = String.valueOf(time);
            timeInformation.type = FastInformationListAdapter.TYPE_DATE_HEADER;
            if (day != shownDay) {
                resultList.add(timeInformation);
            }
            // Items with a null time further down the page get no row; days are compared by their
            // day-of-month number alone.
            for (FastInformation information : list) {
                if (information.time != null) {
                    calendar.setTime(new Date(Long.parseLong(information.time)));
                    if (day != calendar.get(Calendar.DAY_OF_MONTH)) {
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        timeInformation = new FastInformation();
                        timeInformation.time = information.time;
                        timeInformation.type = FastInformationListAdapter.TYPE_DATE_HEADER;
                        resultList.add(timeInformation);
                    }
                    // News rows are new objects with time, title and content copied and type set
                    // to TYPE_NEWS, so the incoming items' own type never reaches the adapter.
                    FastInformation fastInformation = new FastInformation();
                    fastInformation.time = information.time;
                    fastInformation.title = information.title;
                    fastInformation.content = information.content;
                    fastInformation.type = FastInformationListAdapter.TYPE_NEWS;
                    resultList.add(fastInformation);
                }
            }
        }
        return resultList;
    }

    /**
     * 设置数据
     *
     * @param array 资讯列表
     */
    public void setData(List<IItem> array) {
        // Contents are replaced in place, so the adapter built over this list sees the new rows
        // after the refresh call.
        this.mInformationList.clear();
        this.mInformationList.addAll(array);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void dealItem(Serializable o, int position) {
        if (mInformationList != null) {
            // position indexes mInformationList directly, header rows included; whatever row sits
            // there is cast and sent to InformationShareActivity under the "fastInformation"
            // extra.
            FastInformation fastInformation = (FastInformation) mInformationList.get(position);
            Intent intent = new Intent(getActivity(), InformationShareActivity.class);
            intent.putExtra("fastInformation", fastInformation);
            startActivity(intent);
        }
    }
}
