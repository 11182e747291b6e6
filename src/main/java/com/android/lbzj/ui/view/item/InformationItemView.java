/*
 * Shows one row of an article list. The constructor inflates the layout and caches the icon and
 * text views. setData loads the icon through the base class's setIcon and writes the article's
 * title, time and total hits.
 */
package com.android.lbzj.ui.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.liqu.market.model.Articles;
import android.liqu.market.model.IItem;
import android.liqucn.adapter.BaseAdapter;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lbzj.R;
import com.android.lbzj.cache.ImageCache;

public class InformationItemView extends BaseIconItemView {
	private BaseAdapter<IItem> mAdapter;
	private int mViewType;

	private ImageView mInfoIcon;
	private TextView mInfoName;
	private TextView mTotal24;
	private TextView mInfoTime;
	private TextView mBrowseNum;
	private Articles mItem;

	public InformationItemView(Context context, BaseAdapter<IItem> adapter,
			int type) {
		super(context);
		mViewType = type;
		mAdapter = adapter;
		initAppItemView();
	}

	private void initAppItemView() {
		LayoutInflater.from(getContext()).inflate(R.layout.information_item, this);
		mInfoIcon = findViewById(R.id.info_icon);
		mInfoName = findViewById(R.id.info_name);
		mInfoTime = findViewById(R.id.infor_time);
		mBrowseNum = findViewById(R.id.browse_num);

	}

	/**
	 * The icon goes through setIcon with the default drawable and listener, so a missing image
	 * falls back the way the base class decides. The text fields are copied from the Articles
	 * object as they are.
	 */
	public void setData(int rank, Articles item, Drawable defaultIcon,
			ImageCache.OnIconLoadCompleteListener iconListener, int viewType) {

		mItem = item;
		setIcon(mItem.icon, mInfoIcon, defaultIcon, iconListener);
		mInfoName.setText(item.article_title);
		mInfoTime.setText(item.time);
		mBrowseNum.setText(item.Hits_Total);
	}
}
