/*
 * Shows a list of strings in a spinner, one TextView per row, with a holder kept in each view's
 * tag. The list can be swapped through setData, and getCount and getView read whatever list is set
 * at the time.
 */
package com.android.lbzj.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.lbzj.R;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter{
	private List<String> data;
	private Activity activity;
	public SpinnerAdapter(Activity activity, List<String> data) {
		this.activity = activity;
		this.data = data;
		
	}
	
	
	/**
	 * Does not call notifyDataSetChanged, so the caller must do so for the spinner to show the new
	 * list.
	 */
	public void setData(List<String> data) {
		this.data = data;
	}


	@Override
	public int getCount() {
		// A null list makes this throw NullPointerException.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String str = data.get(position);
		if (convertView == null){
			holder = new ViewHolder();
			// Inflated with no parent, so layout params from the root of the item layout are not
			// applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, null);
			holder.name = convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.name.setText(str);
		
		return convertView;
	}
	
	class ViewHolder{
		TextView name;
	}

}
