/*
 * Marker view with one TextView, looked up once in the constructor, that shows the string passed
 * to setData.
 */
package com.android.lbzj.mychart;

import android.content.Context;
import android.widget.TextView;

import com.android.lbzj.R;
import com.github.mikephil.charting.components.MarkerView;

/**
 * 底部时间标记（布局 mymarkerview）：显示选中K线的时间。
 */
public class MyBottomMarkerView extends MarkerView {
	private TextView markerTv;

	public MyBottomMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		// The given layout must contain R.id.marker_tv, or setData fails on null.
		markerTv = findViewById(R.id.marker_tv);
	}

	public void setData(String date) {
		markerTv.setText(date);
	}
}
