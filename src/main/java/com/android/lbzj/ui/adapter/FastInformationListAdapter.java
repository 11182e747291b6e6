/*
 * Lists flash-news items of two kinds, date headers and news rows, chosen by each item's type
 * field. getView inflates a layout for the row's kind when nothing is recycled. It fills a header
 * with the date, or a news row with time, title and content. It also wires the share area to the
 * ListItemDealListener. That listener is read from the field at click time, so setListener affects
 * rows already bound.
 */
package com.android.lbzj.ui.adapter;

import android.content.Context;
import android.liqu.market.model.FastInformation;
import android.liqu.market.model.IItem;
import android.liqucn.adapter.BaseAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lbzj.R;
import com.android.lbzj.listener.ListItemDealListener;
import com.android.lbzj.util.MyConvert;

import java.util.List;

public class FastInformationListAdapter extends BaseAdapter<IItem> {

	private int mViewType;
	private Context mContext;
    private ListItemDealListener listItemDealListener;  //列表中点击事件的监听者
    /**
     * These are the only type values getViewTypeCount allows; ListView needs every type in the
     * range 0 to 1.
     */
    public final static int TYPE_DATE_HEADER = 0;
    public final static int TYPE_NEWS = 1;
    
    public static class ViewHolder {
        public TextView infoTime;
        public TextView infoTitle;
        public TextView infoContent;
        public LinearLayout shareLayout;

    }

	public FastInformationListAdapter(Context context, List<IItem> aItems, int viewType,ListItemDealListener itemDealListener) {
		super(context, aItems);
		mViewType = viewType;
		mContext = context;
		this.listItemDealListener = itemDealListener;
	}
	
	/**
	 * Rows bound earlier call whichever listener is set when they are clicked, because the click
	 * handler reads the field and does not copy it.
	 */
	public void setListener(ListItemDealListener itemDealListener){
		this.listItemDealListener = itemDealListener;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Items must be FastInformation, or the cast throws.
		FastInformation fastInformation = (FastInformation) getItem(position);
		return fastInformation.type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FastInformation info = (FastInformation) getItem(position);
    	
        LayoutInflater inflater = LayoutInflater.from(mContext);
		// The ListView only hands back recycled views of the same type, so a news view always
		// carries its ViewHolder tag.
		if(convertView == null) {

            if (getItemViewType(position) == TYPE_DATE_HEADER) {

                // Date-header rows keep no holder, and their time view is found on each bind.
                convertView = inflater.inflate(R.layout.fastinfo_item_one, parent, false);

            }else if (getItemViewType(position) == TYPE_NEWS) {

                // Child views are looked up once and kept in the tag, so a rebind does not search
                // the layout again.
                convertView = inflater.inflate(R.layout.fastinfo_item_two, parent, false);
                ViewHolder holder=new ViewHolder();

                holder.infoTime = convertView.findViewById(R.id.information_time);

                holder.infoTitle = convertView.findViewById(R.id.information_title);
                holder.infoContent = convertView.findViewById(R.id.information_content);
                holder.shareLayout = convertView.findViewById(R.id.share_layout);

                convertView.setTag(holder);

            }

		}
		
		if (getItemViewType(position) == TYPE_DATE_HEADER) {
			TextView time = convertView.findViewById(R.id.item_time);
			// Date-header rows show month and day, and news rows show hours and minutes.
			time.setText(MyConvert.timeStampToDatetimeString(info.time, "MM月dd日"));
		}else if (getItemViewType(position) == TYPE_NEWS) {
			ViewHolder holder=(ViewHolder) convertView.getTag();
			holder.infoTime.setText(MyConvert.timeStampToDatetimeString(info.time, "HH:mm"));
			String title = "";
			// A null title shows as empty text instead of being passed to setText.
			if (info.title != null ) {
				title = info.title;
			}
			holder.infoTitle.setText(title);
			holder.infoContent.setText(info.content);
			
			// Only the row at position 1 is shown in red. Both branches set the color because a
			// recycled view keeps the color of its last bind.
			if (position == 1) {
				holder.infoTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
				holder.infoContent.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
				
			}else{
				holder.infoTitle.setTextColor(mContext.getResources().getColor(R.color.marker_text_bg));
				holder.infoContent.setTextColor(mContext.getResources().getColor(R.color.marker_text_bg));
				
			}
			
			// A new listener is set on every bind. It captures this row's position, so a recycled
			// view reports its current row.
			holder.shareLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The first argument is always null; only the position identifies the item.
					listItemDealListener.dealItem(null, position);
					
				}
			});

		}
		
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both TYPE_DATE_HEADER and TYPE_NEWS.
		return 2;
	}
}
