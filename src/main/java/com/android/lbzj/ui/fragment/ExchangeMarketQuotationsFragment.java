/*
 * Displays market quotation rows that callers push in through setData; it makes no request of its
 * own. Each row is a MarketDetail. Tapping a row that has both a coin tag id and a platform id
 * opens the exchange detail screen and closes the host activity.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.lbzj.R;
import com.android.lbzj.ui.activity.ExchangeDetailActivity;
import com.android.lbzj.ui.adapter.ExchangeMarketQuotationsAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ExchangeMarketQuotationsFragment extends BaseListFragment {

    protected List<IItem> mMarketList;

    protected String mMoreUrl;

    private ArrayAdapter mAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMoreUrl = null;
        mMarketList = new ArrayList<IItem>();

        mAdapter = new ExchangeMarketQuotationsAdapter(getActivity(), mMarketList, null, 0);
    }

    /**
     * Exposes the same adapter that setupViews puts on the list view.
     */
    @Override
    public ArrayAdapter getAdapter() {
        return mAdapter;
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
                MarketDetail marketDetail = (MarketDetail) adapterView.getAdapter().getItem(position);
                // Rows missing either id are ignored, so the tap does nothing.
                if (StringUtil.isEmpty(marketDetail.coin_tag_id) || StringUtil.isEmpty(marketDetail.pingtai_id)) {
                    return;
                }
                ExchangeDetailActivity.launch(getActivity(), marketDetail.pingtai_id, marketDetail.coin_tag_id, marketDetail.Title, marketDetail.symbol, 1);
                // The host activity is finished after launching, so back does not return to it.
                getActivity().finish();
            }
        });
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

    public void setData(List<IItem> list) {
        // Rows are copied only once the list view exists; before that the new list is not stored.
        if (getListView() != null && mMarketList != null) {
            getListView().performLoadFinish();
            changeLoadingViewState(true);
            mMarketList.clear();
            mMarketList.addAll(list);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

}
