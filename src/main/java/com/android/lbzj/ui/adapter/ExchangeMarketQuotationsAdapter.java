/*
 * Adapts a list of MarketDetail entries to MarketItemView rows. On each bind, the entry's string
 * series m7Data becomes points for a line, and the entry, its 1-based rank and the points go to
 * the view. The icon listener and view type are stored, but getView does not pass them on.
 */
package com.android.lbzj.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.liqu.market.model.IItem;
import android.liqu.market.model.MarketDetail;
import android.liqucn.adapter.BaseAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.lbzj.cache.ImageCache;
import com.android.lbzj.ui.line.LineData;
import com.android.lbzj.ui.view.item.MarketItemView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeMarketQuotationsAdapter extends BaseAdapter<IItem> {
	
	private ImageCache.OnIconLoadCompleteListener mIconListener;
	private int mViewType;
	private Drawable mDefaultDrawable;
	
	public ExchangeMarketQuotationsAdapter(Context context, List<IItem> aItems, ImageCache.OnIconLoadCompleteListener iconListener, int viewType) {
		super(context, aItems);
		mViewType = viewType;
		mIconListener = iconListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if(convertView == null) {
			view = new MarketItemView(getContext(), this, 2);
		} else {
			view = convertView;
		}
		// Items must be MarketDetail, or the cast throws.
		MarketDetail entry = (MarketDetail)getItem(position);
		List<String> m7Data = entry.m7Data;
		// A new point list is built on every bind. A null m7Data gives an empty list.
		List<LineData> lineData = new ArrayList<LineData>();
		if (m7Data != null) {
			for(int i =0; i < m7Data.size(); i++){
				LineData data = new LineData();
				// X runs from 1. For example, ["1.5","2"] gives the points (1, 1.5) and (2, 2.0).
				// Float.valueOf throws NumberFormatException on text that is not a number.
				data.setX(i + 1);
				data.setY(Float.valueOf(m7Data.get(i)));
				lineData.add(data);
			}
		}
		
		((MarketItemView)view).setData(position + 1, entry, lineData);

		
		return view;
	}
}
