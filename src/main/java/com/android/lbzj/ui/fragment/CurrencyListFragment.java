/*
 * Shows the coin price list in a list view, loaded through the cache manager and drawn by
 * CurrencyListAdapter. onCreate builds the shared mCurrencyList and its adapter. setupViews wires
 * taps to the detail screen and tells the CanScroll listener whether the list sits at its very
 * top. onActivityCreated starts the first load through setupData. setupData is guarded by
 * mIsLoading and mReachEnd; the callbacks clear mIsLoading, and a readable reply sets mReachEnd.
 */
package com.android.lbzj.ui.fragment;

import android.annotation.SuppressLint;
import android.liqu.market.model.CurrentInfo;
import android.liqu.market.model.IItem;
import android.liqucn.market.model.CoinListWrapper;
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
import com.android.lbzj.ui.activity.CurrencyDetailActivity;
import com.android.lbzj.ui.adapter.CurrencyListAdapter;
import com.android.lbzj.ui.util.UIConstants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class CurrencyListFragment extends BaseListFragment{

	/**
	 * Base address for the list request; setupData passes it together with mMoreUrl and the
	 * currency from the settings.
	 */
	public String mUrl = "http://api.example/request_v1.2.php?op=jghq_coin_list";
	private View mRootView;
	protected String mMoreUrl;
	private SetTotalNum listener;
	private CanScroll scrollListener;

	/**
	 * Both flags gate setupData. mReachEnd is only ever set to true in this class, so after one
	 * readable reply only resetData fetches again.
	 */
	protected volatile boolean mIsLoading;
	protected volatile boolean mReachEnd;
	protected List<IItem> mCurrencyList;//币种数据结合
	private RequestInfo mCustomeRequestInfo;
	protected String mCurrentRequestUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMoreUrl = null;
		mCurrencyList = new ArrayList<IItem>();
		// The adapter is given this same list object, so clearing and refilling mCurrencyList and
		// then calling notifyDataSetChanged updates the rows.
		mAdapter = new CurrencyListAdapter(getActivity(), mCurrencyList,null,0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_app_list, null);
		setupViews(inflater, mRootView);
		return mRootView;
	}
	@Override
	protected void setupViews(LayoutInflater inflater, final View view) {
		super.setupViews(inflater, view);
		getListView().setAdapter(mAdapter);
		//添加item点击事件
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Each adapter item is cast to CurrentInfo, and its mCoinInfo supplies the id and
				// name passed to the detail screen.
				CurrentInfo mCurrent = (CurrentInfo) parent.getAdapter().getItem(position);
				CurrencyDetailActivity.launch(getActivity(),mCurrent.mCoinInfo.tag_id, mCurrent.mCoinInfo.tag_name, 1);
			}
		});
		getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				boolean enable = false;
				// With no child rows the flag stays false. Example: first visible position 0 with
				// its top at -12 px gives false; with its top at 0 px it gives true.
				if(getListView() != null && getListView().getChildCount() > 0){
					boolean firstItemVisible =getListView().getFirstVisiblePosition() == 0;
					boolean topOfFirstItemVisible = getListView().getChildAt(0).getTop() == 0;
					enable = firstItemVisible && topOfFirstItemVisible;
				}
				scrollListener.setScroll(enable);
			}
		});
	}
	@Override
	protected void setupData() {
		if(!mReachEnd && !mIsLoading){
			mIsLoading = true;
			RequestInfo requestInfo = mCustomeRequestInfo;
			if (requestInfo != null) {
				mCustomeRequestInfo = null; 
				changeLoadingViewState(false);  
			} else {
				//访问网络请求
				requestInfo = ApiRequest.getCurrencyListRequest(mUrl, mMoreUrl, getSettings().getCurrency());
			}
			mCurrentRequestUrl = requestInfo.mUri;
			if (requestInfo != null) {
				// The list shows its loading state before the request is registered; the callbacks
				// later end it with a finish or an error.
				getListView().performLoading();
				// REQUEST_ID_LIST marks the coin list; the cache callbacks handle only this type
				// themselves.
				getCacheManager().register(UIConstants.REQUEST_ID_LIST, requestInfo, this); 
			}
		}
	}
	/**
	 * 切换币种后刷新列表数据
	 */
	public void resetData() {
		// This skips the mIsLoading and mReachEnd guards. The reply uses REQUEST_ID_LIST, so
		// onCacheSuccess replaces the whole list.
		RequestInfo requestInfo = ApiRequest.getCurrencyListRequest("http://api.example/request_v1.2.php?op=jghq_coin_list", mMoreUrl, getSettings().getCurrency());
		// Unlike setupData, this does not read mUrl or set mIsLoading; the address is given
		// inline.
		getCacheManager().register(UIConstants.REQUEST_ID_LIST, requestInfo, this); 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//umeng 统计
		MobclickAgent.onPageStart(getClass().getSimpleName()); 
	}
	@Override
	public void onPause() {
		super.onPause();
		//umeng 统计
		MobclickAgent.onPageEnd(getClass().getSimpleName()); 
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load starts here, after setupViews has attached the adapter, so the callbacks
		// can update the list.
		setupData();
		changeLoadingViewState(false);
	}
	@Override
	public void onCacheSuccess(int type, RequestInfo request, Object result) {
		if (type == UIConstants.REQUEST_ID_LIST){
			// A null parse means the reply could not be read. If nothing is shown yet, the
			// data-error view appears; otherwise the list view reports a load error and keeps its
			// rows.
			CoinListWrapper mCoinListData = ApiResponse.getCoinList((String) result);
			if (mCoinListData == null){
				if (mCurrencyList.size() == 0 ) {
					changeDataErrorViewState(false);
				} 
				else {
					getListView().performLoadError();
				}
				mIsLoading = false;
				return;
			}
			// A missing or empty mCoinList keeps the current rows. Only a non-empty one replaces
			// them and sends mCoinListNum with "0" to the total listener, if one is set.
			if(mCoinListData.mCoinList != null && mCoinListData.mCoinList.size() > 0){
				if (listener != null) {
					listener.setNum(mCoinListData.mCoinListNum, "0");
				}
				mCurrencyList.clear();
				mCurrencyList.addAll(mCoinListData.mCoinList);
				mAdapter.notifyDataSetChanged();
				changeLoadingViewState(true);
			}
			mIsLoading = false;
			// This is set after any readable reply, empty or not, so later setupData calls send no
			// request.
			mReachEnd = true;
			getListView().performLoadFinish();
			changeLoadingViewState(true);
		}
		else{
			super.onCacheSuccess(type, request, result);
		}
	}

	@Override
	public void onCacheFailed(int type, RequestInfo request, CacheException exception) {
		// Error code -1 is checked before the type, and this branch clears mIsLoading too, so its
		// reload button can load again.
		if (exception.getErrorCode() == -1) {
			changeDataErrorViewState(false);
			mIsLoading = false;
		} 
		else if (type == UIConstants.REQUEST_ID_LIST) {
			if (mCurrencyList.size() == 0 ) {
				changeErrorViewState(false);
			} else {
				getListView().performLoadError();
			}
			mIsLoading = false;
		} 
		else {
			super.onCacheFailed(type, request, exception);
		}
	}
	
	/**
	 * Replaces the rows from outside the request flow; mIsLoading and mReachEnd are left
	 * unchanged.
	 */
	public void setData(List<IItem> list) {
		mCurrencyList.clear();
		mCurrencyList.addAll(list);
		if (mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * listener may be null, and setNum is then skipped; scroll is called by onScroll with no null
	 * check.
	 */
	public void setListener(SetTotalNum listener,CanScroll scroll) {
		this.listener = listener;
		this.scrollListener = scroll;
	}
	
}
