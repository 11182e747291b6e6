/*
 * Shows market quotation rows in a sticky-header list and opens an exchange detail screen when a
 * row is tapped. The row list and its adapter are static, so every instance shares them.
 * newInstance with a title and context replaces both, setData refills the shared list, and
 * bindData attaches the shared adapter and the click handler.
 */
package com.android.lbzj.ui.fragment;

import android.content.Context;
import android.liqu.market.model.IItem;
import android.liqu.market.model.MarketDetail;
import android.liqucn.util.StringUtil;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.lbzj.ui.activity.ExchangeDetailActivity;
import com.android.lbzj.ui.adapter.MarketQuotationsAdapter;
import com.library.StickHeaderListFragment;

import java.util.ArrayList;
import java.util.List;

public class ListViewSimpleFragment extends StickHeaderListFragment {

    protected static List<IItem> mMarketList;

    private static ArrayAdapter mAdapter;

    private String currencyTitle = "";

    public static ListViewSimpleFragment newInstance() {

        return new ListViewSimpleFragment();
    }

    public static ListViewSimpleFragment newInstance(String title, Context context) {

        ListViewSimpleFragment fragment = new ListViewSimpleFragment();
        fragment.setTitle(title);
        // Replaces the shared list and adapter for every existing instance, not just the new one.
        mMarketList = new ArrayList<IItem>();
        mAdapter = new MarketQuotationsAdapter(context, mMarketList, null,
                0);
        return fragment;
    }

    @Override
    public void bindData() {
        setAdapter();
    }

    public void setAdapter() {
        // Nothing is bound while the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        getScrollView().setAdapter(mAdapter);
        getScrollView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 opens nothing. A row opens details only when both its coin tag id and
                // platform id are non-empty.
                if (position > 0) {
                    MarketDetail detail = (MarketDetail) parent.getAdapter().getItem(position);
                    if (!StringUtil.isEmpty(detail.coin_tag_id) && !StringUtil.isEmpty(detail.pingtai_id))
                        ExchangeDetailActivity.launch(getActivity(), detail.pingtai_id, detail.coin_tag_id, detail.Title, currencyTitle, 1);
                }
            }
        });
    }

    public void setData(List<IItem> data, String title)
    {
        // Rows are replaced only once the list view exists. The title is stored in any case and is
        // passed to the detail screen on the next tap.
        if(getScrollView() != null && mMarketList !=null) {
            mMarketList.clear();
            mMarketList.addAll(data);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        currencyTitle = title;
    }
}
