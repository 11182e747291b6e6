/*
 * Shows one row of an exchange list. The constructor inflates the layout and caches the text
 * views. setData then writes the rank, title, 24-hour figure and payment type from an
 * ExchangeEntry.
 */
package com.android.lbzj.ui.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.liqu.market.model.ExchangeEntry;
import android.liqu.market.model.IItem;
import android.liqucn.adapter.BaseAdapter;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.android.lbzj.cache.ImageCache;

public class ExchangeItemView extends BaseIconItemView {

	private BaseAdapter<IItem> mAdapter;
	private int mViewType;
	private Context mContext;

	private TextView mRankName;
	private TextView mExchangeName;
	private LinearLayout mNameLayout;
	private TextView mTransNum;
	private TextView mTransType;
	private ExchangeEntry mItem;

	public ExchangeItemView(Context context, BaseAdapter<IItem> adapter,
			int type) {
		super(context);
		mContext = context;
		mViewType = type;
		mAdapter = adapter;
		initAppItemView();
	}

	private void initAppItemView() {
		LayoutInflater.from(getContext()).inflate(R.layout.exchange_item, this);
		mNameLayout = findViewById(R.id.name_layout);
		mRankName = findViewById(R.id.rank_name);
		mExchangeName = findViewById(R.id.exchange_name);
		mTransNum = findViewById(R.id.trans_num);
		mTransType = findViewById(R.id.trans_type);
	}

	/**
	 * The rank is shown as decimal text, for example 3 becomes "3". recent24h gets "$" or "¥"
	 * depending on the Settings flag read on this call. PayType is shown exactly as stored.
	 */
	public void setData(int rank, ExchangeEntry item, Drawable defaultIcon,
			ImageCache.OnIconLoadCompleteListener iconListener, int viewType) {

		mItem = item;
		mRankName.setText(rank+"");
		mExchangeName.setText(mItem.Title);
		// The prefix follows the setting at bind time, so a changed preference only shows after
		// the row is bound again.
		mTransNum.setText((Settings.getInstance(mContext).isDollar() ?"$":"¥")+mItem.recent24h);
		mTransType.setText(mItem.PayType);
	}
}
