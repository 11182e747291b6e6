package com.android.lbzj.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.lbzj.R;

/**
 * Grid of keyword strings, one cell per array element.
 */
public class SearchGridViewAdapter extends BaseAdapter{
	private String[] gameList=new String[0];
	private Context gameContext;
	
	public SearchGridViewAdapter(Context context,String[] gameList){
		gameContext=context;
		this.gameList=gameList;
	}
	
	
	@Override
	public int getCount() {
		// The array must not be null, since its length is the cell count.
		return gameList.length;
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not exposed, so callers must read the keyword from the array by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hd;
		if (convertView==null) {
			hd=new Holder();
			convertView=View.inflate(gameContext, R.layout.gridview_search_keyword_item, null);
			hd.tv_keyword=(TextView) convertView.findViewById(R.id.tv_keyword);
			convertView.setTag(hd);
		}else {
			hd=(Holder) convertView.getTag();
		}
		Log.e("TAG", "position = "+position);
		// A null entry leaves whatever text the recycled cell last held.
		if (gameList[position]!=null) {
			hd.tv_keyword.setText(gameList[position]);
		}
		return convertView;
	}
	
	private class Holder{
		TextView tv_keyword;
	}
}
