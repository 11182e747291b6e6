/*
 * Horizontal line of a chart's crosshair marker, inflated from the given layout; setLineWidth
 * stretches the line view to whatever width the caller passes in.
 */
package com.android.lbzj.mychart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.lbzj.R;
import com.github.mikephil.charting.components.MarkerView;

/**
 * 十字线的横线（布局 mymarkerview_line）。
 */
public class MyHMarkerView extends MarkerView {
	private View markerLine;

	public MyHMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		markerLine = findViewById(R.id.marker_line);
	}

	/** 横线长度，取图表内容区的宽度 */
	public void setLineWidth(int width) {
		// The params are changed and then reassigned so the view lays out again at the new width.
		ViewGroup.LayoutParams lp = markerLine.getLayoutParams();
		lp.width = width;
		markerLine.setLayoutParams(lp);
	}
}
