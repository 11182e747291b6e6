/*
 * Shows a list of market quotations and opens an exchange detail screen when a row is tapped. The
 * adapter is built in onCreate around the same mMarketList instance that setData later empties and
 * refills, so the list view bound in setupViews sees each new batch after notifyDataSetChanged. A
 * scroll listener asks the registered ShowHeadListener to hide the header on a downward scroll and
 * to show it again at the top. Page start and end are reported to MobclickAgent in onResume and
 * onPause.
 */
package com.android.lbzj.ui.fragment;

import android.annotation.SuppressLint;
import android.liqu.market.model.IItem;
import android.liqu.market.model.MarketDetail;
import android.liqucn.util.StringUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.lbzj.R;
import com.android.lbzj.listener.ShowHeadListener;
import com.android.lbzj.ui.activity.ExchangeDetailActivity;
import com.android.lbzj.ui.adapter.MarketQuotationsAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MarketQuotationsFragment extends BaseListFragment {

	private View mRootView;
	protected String mMoreUrl;
	private ArrayAdapter mAdapter = null;
	protected List<IItem> mMarketList;
	private String currencyTitle = "";
	private ShowHeadListener showHeadListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mMoreUrl = null;
		mMarketList = new ArrayList<IItem>();
		// The adapter keeps this list instance, so mMarketList must be changed in place and never
		// reassigned.
		mAdapter = new MarketQuotationsAdapter(getActivity(), mMarketList, null, 0);
	}


	@Override
	public ArrayAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.fragment_app_list, null);
		setupViews(inflater, mRootView);
		return mRootView;
	}

	@Override
	protected void setupViews(LayoutInflater inflater, View view) {
		super.setupViews(inflater, view);
		getListView().setAdapter(mAdapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The cast assumes every row the adapter returns is a MarketDetail.
				MarketDetail detail = (MarketDetail) parent.getAdapter().getItem(position);

				// A row opens the detail screen only when both its coin tag id and platform id are
				// non-empty; other rows ignore the tap. The currency title passed along is the one
				// stored by the last setData call.
				if (!StringUtil.isEmpty(detail.coin_tag_id) && !StringUtil.isEmpty(detail.pingtai_id)) {

					ExchangeDetailActivity.launch(getActivity(), detail.pingtai_id, detail.coin_tag_id, detail.Title, currencyTitle, 1);
				}
			}
		});
		getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//当滚动状态发生变化时执行
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
					oldIndex = view.getLastVisiblePosition();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//向下滚动时隐藏头部，回到顶部时再显示
				newIndex = view.getLastVisiblePosition();
				// For example, if a touch scroll started with last visible position 8 and it is
				// now 11 while the first visible row is 3, the header is hidden. Once the first
				// visible row is back at 0 after such a hide, it is shown again.
				if (newIndex > oldIndex && firstVisibleItem > 0) {
					isFirstScroll = true;
					showHeadListener.isShow(false);
				}else if (firstVisibleItem==0 && isFirstScroll){
					showHeadListener.isShow(true);
				}
			}
		});
	}
	/**
	 * Last visible position when the current touch scroll began.
	 */
	private int oldIndex;
	private int newIndex;
	/**
	 * Set after the header has been hidden once; the header is shown again only after that.
	 */
	private boolean isFirstScroll;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	public void setData(List<IItem> list, String currencyTitle) {
		// When there is no list view yet, the rows are not copied in, but the adapter is still
		// notified and the title is still stored.
		if (getListView() != null && mMarketList != null) {
			getListView().performLoadFinish();
			changeLoadingViewState(true);
			mMarketList.clear();
			mMarketList.addAll(list);
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		this.currencyTitle = currencyTitle;
	}

	public void setShowListener(ShowHeadListener listener) {
	    this.showHeadListener = listener;
    }
}
