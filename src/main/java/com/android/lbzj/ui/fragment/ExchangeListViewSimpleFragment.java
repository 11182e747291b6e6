/*
 * Sticky-header list page whose rows live in a static list and adapter. The two-argument
 * newInstance creates both, setData refills the list, and bindData attaches the adapter to the
 * scroll view once the fragment has an activity.
 */
package com.android.lbzj.ui.fragment;

import android.content.Context;
import android.liqu.market.model.IItem;
import android.widget.ArrayAdapter;

import com.android.lbzj.ui.adapter.ExchangeMarketQuotationsAdapter;
import com.library.StickHeaderListFragment;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListViewSimpleFragment extends StickHeaderListFragment {

    /**
     * Static, so every instance shares this list and the adapter below; each call to
     * newInstance(title, context) replaces both for all instances.
     */
    protected static List<IItem> mMarketList;

    private static ArrayAdapter mAdapter = null;

    public static ExchangeListViewSimpleFragment newInstance(String title, Context context) {
        ExchangeListViewSimpleFragment fragment = new ExchangeListViewSimpleFragment();
        fragment.setTitle(title);
        mMarketList = new ArrayList<>();
        mAdapter = new ExchangeMarketQuotationsAdapter(context, mMarketList, null, 0);
        return fragment;
    }
    /**
     * Leaves the static list and adapter as they are, so if they are still null, setData does
     * nothing.
     */
    public static ExchangeListViewSimpleFragment newInstance() {
        return new ExchangeListViewSimpleFragment();
    }

    @Override
    public void bindData() {
        setAdapter();
    }

    public void setAdapter() {
        // Without an activity the fragment is detached, so the adapter is not attached.
        if (getActivity() == null) {
            return;
        }

        getScrollView().setAdapter(mAdapter);
    }

    public void setData(List<IItem> list) {
        // The list and adapter are shared, so rows that arrive before the view exists are shown
        // once bindData sets the adapter.
        if (mMarketList != null) {
            mMarketList.clear();
            mMarketList.addAll(list);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
