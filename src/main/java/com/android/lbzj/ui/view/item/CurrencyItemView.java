/*
 * Shows one row of a currency list. The constructor inflates the row layout and caches its child
 * views, and setData must come after that. setData fills in the rank, symbol, name and price,
 * colours the 24-hour change by its sign, and hands the point list to the line chart.
 */
package com.android.lbzj.ui.view.item;

import android.content.Context;
import android.liqu.market.model.CurrencyEntry;
import android.liqu.market.model.IItem;
import android.liqucn.adapter.BaseAdapter;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.android.lbzj.ui.line.CurrencyLineChart;
import com.android.lbzj.ui.line.LineData;

import java.util.List;

public class CurrencyItemView extends BaseIconItemView {
	private BaseAdapter<IItem> mAdapter;
	private Context mContext;

	private TextView mCurrenctRank;
	private TextView mCurrenctTag;
	private TextView mCurrenctName;
	private TextView mNewPrice;
	private TextView mPrice24;
	private CurrencyLineChart mCurrencyLine;
	private CurrencyEntry mItem;

	public CurrencyItemView(Context context, BaseAdapter<IItem> adapter,
			int type) {
		super(context);
		mContext = context;
		mAdapter = adapter;
		initAppItemView();
	}

	private void initAppItemView() {
		LayoutInflater.from(getContext()).inflate(R.layout.currency_item_, this);
		mCurrenctRank = findViewById(R.id.rank_name);
		mCurrenctTag = findViewById(R.id.currency_tag);
		mCurrenctName = findViewById(R.id.currency_name);
		mNewPrice = findViewById(R.id.new_price);
		mPrice24 = findViewById(R.id.price_24);
		mCurrencyLine = findViewById(R.id.currency_line);
	}
	

	/**
	 * Each call reads the price-unit setting afresh, so a changed preference shows up on the next
	 * bind. percent must be non-null because startsWith is called on it. "-2.5" gets the down
	 * background and the text "-2.5%". "3.1" and "0" both get the up background, for example
	 * "3.1%".
	 */
	public void setData(int rank, CurrencyEntry item,String percent,List<LineData> list) {
		mItem = item;
		mCurrenctRank.setText(rank + "");
		mCurrenctTag.setText(mItem.symbol);
		mCurrenctName.setText(mItem.tag_name);
		mNewPrice.setText((Settings.getInstance(mContext).isDollar() ?"$":"¥") + mItem.dollar_now);
		if(percent.startsWith("-")) {
			mPrice24.setBackgroundDrawable(getResources().getDrawable(R.drawable.down_zhangfu));
			mPrice24.setText(percent + "%");
		}else {
			mPrice24.setBackgroundDrawable(getResources().getDrawable(R.drawable.up_zhangfu));
			mPrice24.setText(percent + "%");
		}
		// The list goes to the chart unchanged. Any empty or null handling is left to
		// CurrencyLineChart.
		mCurrencyLine.setData(list);
	}
}
