/*
 * Adapts a list of screenshot URL strings to ScreenshotItemView rows. Every row shares one
 * image-load listener. When any image loads, that listener rebinds the whole list so the new image
 * appears. The horizontal flag is fixed at construction and passed to every row.
 */
package com.android.lbzj.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.liqucn.adapter.BaseAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.lbzj.cache.ImageCache;
import com.android.lbzj.ui.view.item.ScreenshotItemView;

import java.util.List;

public class ScreenshotAdapter extends BaseAdapter<String> {
	
	private ImageCache.OnIconLoadCompleteListener mOnIconLoadCompleteListener= new ImageCache.OnIconLoadCompleteListener() {
		@Override
		public void onLoadComplete(String url, boolean success, Drawable drawable) {
			// Failed loads cause no rebind, so the row stays as it was.
			if(success) {
				notifyDataSetChanged();
			}
		}
	};
	
	private boolean mIsHorizontal;
	
	
	public ScreenshotAdapter(Context context, List<String> aItems, boolean horizontal) {
		super(context, aItems);
		mIsHorizontal = horizontal;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		if(convertView == null) {
			view = new ScreenshotItemView(getContext());
		} else {
			view = convertView;
		}

		((ScreenshotItemView)view).setData(getItem(position), mOnIconLoadCompleteListener, mIsHorizontal);

		return view;
	}

}
