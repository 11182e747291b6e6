/*
 * Fetches the coin name table through the cache manager and turns each entry into a tab in a radio
 * group. setupData runs from onActivityCreated and registers the request with this fragment as the
 * callback; onCacheSuccess parses the reply, replaces currencys and calls setData. setData
 * rebuilds the tabs and wires a checked-change listener that opens the detail screen for the
 * chosen coin. It then adds a CurrencyListFragment into content_layout. The tab builder and the
 * listener share the entries through each button's index tag.
 */
package com.android.lbzj.ui.fragment;

import android.annotation.SuppressLint;
import android.liqu.market.model.CurrencyEntry;
import android.liqu.market.model.CurrencyList;
import android.liqu.market.model.PriceQuotations;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.lbzj.R;
import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.listener.CanScroll;
import com.android.lbzj.ui.activity.CurrencyDetailActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class CurrencyFragment extends BaseFragment{
    
	/**
	 * Request id passed to register and checked in onCacheSuccess, so only replies with this id
	 * rebuild the tabs.
	 */
	private static final int REQUEST_ID_CATEGORY = 1;
	private View rootView;
	private LinearLayout mTitleLayout;
	private View mLine;
    
    /**
     * Entries in tab order; the listener reads this list at tap time, using the tapped button's
     * tag as the index.
     */
    private List<CurrencyEntry> currencys = new ArrayList<CurrencyEntry>(); 
    private PriceQuotations priceQuotations;
    private RadioGroup mRadioGroup;

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupData();
	}


    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_currency, null);
		setupViews(inflater, rootView);
		return rootView;
	}

    @Override
	protected void setupViews(LayoutInflater inflater, View view) {
		super.setupViews(inflater, view);
		mRadioGroup = view.findViewById(R.id.radio_group);
		mTitleLayout = view.findViewById(R.id.title_layout);
		mLine = view.findViewById(R.id.line);
	}

    @Override
	public void onHiddenChanged(boolean hidden) {
	}

    /**
     * 获取货币配置表，到达后生成币种标签
     */
    @Override
	protected void setupData() {
		getCacheManager().register(REQUEST_ID_CATEGORY, ApiRequest.getCoinNamesRequest(), this);
	}

    @Override
	public void onCacheSuccess(int type, RequestInfo requestInfo, Object result) {
		CurrencyList list = ApiResponse.getCurrencyList((String) result);
		// The reply is parsed before the type is checked; a null result or a null mCoin leaves the
		// current tabs as they are.
		if (type == REQUEST_ID_CATEGORY && list != null && list.mCoin != null) {
			currencys.clear();
			currencys.addAll(list.mCoin);
			setData();
		}
	}

    private void setData() {
    	mLine.setVisibility(View.VISIBLE);
    	mTitleLayout.setVisibility(View.VISIBLE);
    	// Clearing the old buttons first means a repeated reply rebuilds the tabs instead of
    	// appending a second set.
    	mRadioGroup.removeAllViews();
    	for (int i = 0; i < currencys.size(); i++) {
        	CurrencyEntry currencyEntry = currencys.get(i);
        	RadioButton rb = new RadioButton(getActivity());
        	rb.setTextColor(getActivity().getResources().getColorStateList(R.color.radiobtn_selector));
        	rb.setButtonDrawable(android.R.color.transparent);
        	rb.setPadding(40, 20, 40, 20);
        	rb.setText(currencyEntry.tag_name);
        	// The tag carries the list index: the third coin gets tag 2, which the listener turns
        	// back into 2 and uses for currencys.get(2).
        	rb.setTag(i);
        	mRadioGroup.addView(rb, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
    	mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// RadioGroup gives its added children generated ids, and checkedId is one of them;
				// the button is looked up from rootView, which contains the group.
				RadioButton rb = rootView.findViewById(checkedId);
				int index = Integer.parseInt(String.valueOf(rb.getTag()));
				CurrencyEntry currencyEntry = currencys.get(index);
				CurrencyDetailActivity.launch(getActivity(), currencyEntry.tag_id, currencyEntry.tag_name, 1);
			}
		});
    	CurrencyListFragment fragment = new CurrencyListFragment();
    	// 这里没有下拉刷新，列表是否滚到顶部无需处理；scroll 监听不能为空
    	fragment.setListener(null, new CanScroll() {
    		@Override
    		public void setScroll(boolean canScroll) {
    		}
    	});
		// The list fragment goes through the activity's fragment manager into content_layout;
		// every call to setData adds one more instance there.
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.content_layout, fragment);
		ft.commit();
	}

    
	
}
