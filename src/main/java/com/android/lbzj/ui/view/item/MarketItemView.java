/*
 * Builds one row of a currency market list in one of two layouts, chosen by the view type passed
 * to the constructor. Type 1 shows rank, title, price and the 24-hour change. Any other type uses
 * the exchange layout, shows the symbol instead of the title and adds a line chart fed from
 * setData's list.
 */
package com.android.lbzj.ui.view.item;

import android.content.Context;
import android.liqu.market.model.IItem;
import android.liqu.market.model.MarketDetail;
import android.liqucn.adapter.BaseAdapter;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.android.lbzj.ui.line.CurrencyLineChart;
import com.android.lbzj.ui.line.LineData;

import java.util.List;

public class MarketItemView extends BaseIconItemView {
	private TextView mMarketRank;
    private TextView mMarketTitle;
    private TextView mMarketPrice;
    private TextView mPrice24;
    private CurrencyLineChart mCurrencyLine;
    private int mViewType;
    private MarketDetail mItem;
    private Context mContext;
    /**
     * Stored here but not read by any code in this class.
     */
    private BaseAdapter<IItem> mAdapter;

    public MarketItemView(Context context, BaseAdapter<IItem> adapter, int viewType) {
        super(context);
        mContext = context;
        mViewType = viewType;
        mAdapter = adapter;
        initAppItemView();
    }

    private void initAppItemView() {
    	if(mViewType == 1){
    		LayoutInflater inflater = LayoutInflater.from(getContext());
    		inflater.inflate(R.layout.market_item, this);
    	}else{
    		LayoutInflater inflater = LayoutInflater.from(getContext());
    		inflater.inflate(R.layout.exchange_market_item, this);
    	}
    	// These ids must exist in both layouts. The chart is looked up only for the exchange
    	// layout.
    	mMarketRank = findViewById(R.id.rank_name);
        mMarketTitle = findViewById(R.id.market_title);
        mMarketPrice = findViewById(R.id.market_price);
        mPrice24 = findViewById(R.id.price_24);
        if(mViewType != 1)
        	mCurrencyLine = findViewById(R.id.currency_line);
    }

    public void setData(int rank, MarketDetail item, List<LineData> result) {
        mItem = item;
        // Concatenating with an empty string turns the int into text, for example 3 becomes "3".
        mMarketRank.setText(rank+"");
        if(mViewType == 1){
        	mMarketTitle.setText(item.Title);
        }else{
        	mMarketTitle.setText(item.symbol);
        }
        // Only the currency sign follows the dollar setting. The number is always nowdollar.
        mMarketPrice.setText((Settings.getInstance(mContext).isDollar() ? "$" : "¥")+item.nowdollar);
        // uplift must not be null. For example, "-2.5" gets the decrease color and shows as
        // "-2.5%".
        if(item.uplift.startsWith("-")){
        	mPrice24.setTextColor(mContext.getResources().getColor(R.color.btn_create_shortcut_bg));
        	mPrice24.setText(item.uplift + "%");	
        }else{
        	mPrice24.setTextColor(mContext.getResources().getColor(R.color.increasing_color));
        	mPrice24.setText(item.uplift + "%");	
        }
        // For type 1, mCurrencyLine was never assigned, so this guard prevents a null dereference.
        if(mViewType != 1){
	        mCurrencyLine.setData(result); 
        }
    }
}
