/*
 * Adapts a list of Articles to InformationItemView rows, which are reused when the list hands one
 * back. Each bind passes the article, the raw 0-based position, a shared default icon, the
 * icon-load listener and the constructor's view type.
 */
package com.android.lbzj.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.liqu.market.model.Articles;
import android.liqu.market.model.IItem;
import android.liqucn.adapter.BaseAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.lbzj.R;
import com.android.lbzj.cache.ImageCache;
import com.android.lbzj.ui.view.item.InformationItemView;

import java.util.List;

public class InformationListAdapter extends BaseAdapter<IItem> {
	
	private ImageCache.OnIconLoadCompleteListener mIconListener;
	private int mViewType;
	private Drawable mDefaultDrawable;
	
	public InformationListAdapter(Context context, List<IItem> aItems, ImageCache.OnIconLoadCompleteListener iconListener, int viewType) {
		super(context, aItems);
		mViewType = viewType;
		mIconListener = iconListener;
		
		Resources res = context.getResources();
		// Loaded once and shared by every row.
		mDefaultDrawable = res.getDrawable(R.drawable.ic_icon_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformationItemView view;
		if(convertView == null) {
			view = new InformationItemView(getContext(), this, 1);
		} else {
			view = (InformationItemView)convertView;
		}
		
		// Items must be Articles, or the cast throws. Unlike the quotation adapters, the position
		// is passed without adding 1.
		view.setData(position, (Articles)getItem(position), mDefaultDrawable, mIconListener, mViewType);

		return view;
	}
}
