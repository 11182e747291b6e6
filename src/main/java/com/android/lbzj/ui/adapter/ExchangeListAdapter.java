/*
 * Adapts a list of exchange entries to ExchangeItemView rows, which are reused when the list hands
 * one back. Each bind passes the entry, a shared default icon, the icon-load listener and the view
 * type given to the constructor.
 */
package com.android.lbzj.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.liqu.market.model.ExchangeEntry;
import android.liqu.market.model.IItem;
import android.liqucn.adapter.BaseAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.lbzj.R;
import com.android.lbzj.cache.ImageCache;
import com.android.lbzj.ui.view.item.ExchangeItemView;

import java.util.List;

public class ExchangeListAdapter extends BaseAdapter<IItem> {
	
	private ImageCache.OnIconLoadCompleteListener mIconListener;
	private int mViewType;
	private Drawable mDefaultDrawable;
	
	public ExchangeListAdapter(Context context, List<IItem> mItems, ImageCache.OnIconLoadCompleteListener iconListener, int viewType) {
		super(context, mItems);
		
		mViewType = viewType;
		mIconListener = iconListener;
		
		// Loaded once and shared by every row.
		mDefaultDrawable = context.getResources().getDrawable(R.drawable.ic_icon_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if(convertView == null) {
			view = new ExchangeItemView(getContext(), this, 2);
		} else {
			view = convertView;
		}
		
		((ExchangeItemView)view).setData(position + 1, (ExchangeEntry)getItem(position), mDefaultDrawable, mIconListener, mViewType);

		return view;
	}

}
