/*
 * Shows a fixed array of search keywords in a grid, one TextView per cell, with a holder kept in
 * each view's tag. getItem and getItemId return constants, so only the position ties a cell to its
 * keyword.
 */
package com.android.lbzj.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.lbzj.R;

public class SearchGridViewAdapter extends BaseAdapter{
	private String[] keywords=new String[0];
	private Context mContext;
	
	public SearchGridViewAdapter(Context context,String[] keywords){
		mContext=context;
		// Replaces the empty default array. A null argument makes getCount throw
		// NullPointerException.
		this.keywords=keywords;
	}
	
	
	@Override
	public int getCount() {
		return keywords.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView==null) {
			holder=new Holder();
			convertView=View.inflate(mContext, R.layout.gridview_search_keyword_item, null);
			holder.tv_keyword=(TextView) convertView.findViewById(R.id.tv_keyword);
			convertView.setTag(holder);
		}else {
			holder=(Holder) convertView.getTag();
		}
		Log.e("TAG", "position = "+position);
		// For a null entry setText is skipped, and the TextView keeps whatever text it already
		// had.
		if (keywords[position]!=null) {
			holder.tv_keyword.setText(keywords[position]);
		}
		return convertView;
	}
	
	private class Holder{
		TextView tv_keyword;
	}
}
