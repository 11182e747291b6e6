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

	public CurrencyListAdapter(Context context, List<IItem> recommendItems, ImageCache.OnIconLoadCompleteListener listener, int viewType) {
		super(context, recommendItems);
		mViewType = viewType;
		mIconListener = listener;
		mDefaultDrawable = context.getResources().getDrawable(R.drawable.ic_icon_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CurrencyItemView recommendItemView  = null;
		if (convertView == null) {
			// New views are built with a fixed type 2.
			recommendItemView = new CurrencyItemView(getContext(), this, 2);
		} else {
			recommendItemView = (CurrencyItemView)convertView;
		}
		// Items must be CurrentInfo; any other IItem throws ClassCastException.
		CurrentInfo info = (CurrentInfo) getItem(position);

		List<String> listPrice = info.m7Data;

		List<LineData> dataChartData = new ArrayList<LineData>();
		if (listPrice != null) {

			// Prices become points with one-based x, so ["1.2","1.5"] gives (1,1.2) and (2,1.5). A
			// null list draws an empty chart, and a non-numeric entry throws
			// NumberFormatException.
			for (int i = 0; i < listPrice.size(); i++) {
				LineData dataListData = new LineData();
				dataListData.setX(i+1);
				dataListData.setY(Float.valueOf(listPrice.get(i)));
	
				dataChartData.add(dataListData);
			}
		}
		
		// The rank shown is one-based.
		recommendItemView.setData(position+1, info.mCoinInfo,info.uplift,dataChartData);
		return recommendItemView;
	}

}
