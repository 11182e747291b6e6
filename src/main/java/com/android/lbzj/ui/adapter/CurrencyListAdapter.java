/*
 * List adapter that shows one currency row per item. For each position it turns the item's
 * seven-entry price strings into chart points and passes a 1-based rank, the coin info, the uplift
 * and those points to a reused or newly created CurrencyItemView.
 */
package com.android.lbzj.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.liqu.market.model.CurrentInfo;
import android.liqu.market.model.IItem;
import android.liqucn.adapter.BaseAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.lbzj.R;
import com.android.lbzj.cache.ImageCache;
import com.android.lbzj.ui.line.LineData;
import com.android.lbzj.ui.view.item.CurrencyItemView;

import java.util.ArrayList;
import java.util.List;

public class CurrencyListAdapter extends BaseAdapter<IItem> {
	private Drawable mDefaultDrawable = null;
	private ImageCache.OnIconLoadCompleteListener mIconListener = null;
	private int mViewType = 0;

	public CurrencyListAdapter(Context context, List<IItem> items, ImageCache.OnIconLoadCompleteListener listener, int viewType) {
		super(context, items);
		mViewType = viewType;
		mIconListener = listener;
		mDefaultDrawable = context.getResources().getDrawable(R.drawable.ic_icon_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CurrencyItemView itemView  = null;
		if (convertView == null) {
			itemView = new CurrencyItemView(getContext(), this, 2);
		} else {
			itemView = (CurrencyItemView)convertView;
		}
		// Every item is cast to CurrentInfo, so the list may hold only that type.
		CurrentInfo info = (CurrentInfo) getItem(position);

		List<String> listPrice = info.m7Data;

		List<LineData> lineData = new ArrayList<LineData>();
		if (listPrice != null) {

			// Points start at x=1. For example, m7Data ["1.5","2.0"] becomes (1,1.5) and (2,2.0).
			// A non-numeric string makes Float.valueOf throw NumberFormatException, and a null
			// list gives an empty chart.
			for (int i = 0; i < listPrice.size(); i++) {
				LineData data = new LineData();
				data.setX(i+1);
				data.setY(Float.valueOf(listPrice.get(i)));
	
				lineData.add(data);
			}
		}
		
		// position+1 turns the zero-based position into a rank starting at 1.
		itemView.setData(position+1, info.mCoinInfo,info.uplift,lineData);
		return itemView;
	}

}
