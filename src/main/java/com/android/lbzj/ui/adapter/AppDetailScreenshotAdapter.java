/*
 * Adapter that supplies screenshot URLs to a Gallery. The constructor computes the cell size once,
 * from the screen size and the screenshot's width and height, and every newly created cell gets
 * that size. getView reuses or creates an item view and hands it the URL, the shared clicked-URL
 * set and a load listener. Each successful image load redraws the whole list.
 */
package com.android.lbzj.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.liqu.market.model.AppDetail;
import android.liqucn.adapter.BaseAdapter;
import android.liqucn.util.DeviceUtil;
import android.liqucn.util.codec.DensityUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.android.lbzj.R;
import com.android.lbzj.cache.ImageCache;
import com.android.lbzj.ui.view.item.AppDetailScreenshotItemView;

import java.util.HashSet;
import java.util.List;

/**
 * app项目详细截图的adapter，主要用于app的截图部分
 *
 */
public class AppDetailScreenshotAdapter extends BaseAdapter<String> {

	/**
	 * May be null; a null value sends the constructor to the two-per-row sizing branch.
	 */
	private AppDetail.ScreenshotInfo mScreenshotInfo = null;
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;
	private Gallery.LayoutParams mLayoutParams = null;


	private HashSet<String> mClickShowUrlSet;


	/**
	 * Holds whichever view getView returned last; each call overwrites it.
	 */
	AppDetailScreenshotItemView itemView = null;



	public AppDetailScreenshotAdapter(Context context, List<String> urls, AppDetail.ScreenshotInfo screenshotInfo, HashSet<String> clickShowUrlSet) {
		super(context, urls);
		mScreenshotInfo = screenshotInfo;
		mClickShowUrlSet = clickShowUrlSet;
		Rect rect = DeviceUtil.getScreenRect(getContext());
		mScreenWidth = rect.right;
		mScreenHeight = rect.bottom;
		// Landscape example: screen width 1080, gallery space 10 and a 1280x720 shot give width
		// 1080-20+1=1061 and height 720*1061/1280=596.8, truncated to 596, so the shot keeps its
		// own aspect ratio.
		if (mScreenshotInfo != null && (mScreenshotInfo.mWidth > mScreenshotInfo.mHeight)) {
			//如果是横着的截图宽，则一个放一个，否则两个放一排。
			int width = (int)(mScreenWidth - getContext().getResources().getDimension(R.dimen.detail_screenshot_gallery_space) * 2) + 1;
			int height = (int)(mScreenshotInfo.mHeight * ((float)width / mScreenshotInfo.mWidth));
			mLayoutParams = new Gallery.LayoutParams(width, height);
		} else {
			// Portrait example: (1080-30)/2=525 by integer division; subtracting dip2px(35), which
			// is 105 on a 3x density screen, leaves 420.
			int width = (int)(mScreenWidth - getContext().getResources().getDimension(R.dimen.detail_screenshot_gallery_space) * 3) / 2;
			new DensityUtil(getContext());
			width = width - DensityUtil.dip2px(35);
			// Height follows the screen's aspect ratio, not the screenshot's, so portrait cells
			// are shaped like a shrunken screen.
			int height = (int)(mScreenHeight * ((float)width / mScreenWidth));
			mLayoutParams = new Gallery.LayoutParams(width, height);
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Layout params are applied only to newly created views; recycled views keep the size they
		// were given when created.
		if (convertView == null) {
			itemView = new AppDetailScreenshotItemView(getContext());
			itemView.setLayoutParams(mLayoutParams);
		} else {
			itemView = (AppDetailScreenshotItemView)convertView;
		}
		String item = getItem(position);
		// The clicked-URL set is the same instance the caller passed in, so every item shares it.
		itemView.setData(item, mClickShowUrlSet, mOnIconLoadCompleteListener);
		return itemView;
	}

	/**
	 * Redraws the whole gallery only when a load reports success; a false result changes nothing.
	 */
	private ImageCache.OnIconLoadCompleteListener mOnIconLoadCompleteListener = new ImageCache.OnIconLoadCompleteListener() {
		@Override
		public void onLoadComplete(String url, boolean success, Drawable image) {
			if (success) {
				notifyDataSetChanged();
			}
		}
	};
}
