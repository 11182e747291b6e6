/*
 * Left-side value label of a chart marker: setData formats a float with
 * MyUtils.getDecimalFormatVol and shows it in the layout's text view.
 */
package com.android.lbzj.mychart;

import android.content.Context;
import android.widget.TextView;

import com.android.lbzj.R;
import com.android.lbzj.util.MyUtils;
import com.github.mikephil.charting.components.MarkerView;

/**
 * 左侧数值标记（布局 mymarkerview）：显示触点高度对应的数值。
 */
public class MyLeftMarkerView extends MarkerView {
	private TextView markerTv;

	public MyLeftMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		markerTv = findViewById(R.id.marker_tv);
	}

	public void setData(float value) {
		// Each call replaces the previous text.
		markerTv.setText(MyUtils.getDecimalFormatVol(value));
	}
}
