/*
 * Replaces the chart's marker drawing with up to three custom markers for each highlight. The
 * horizontal line and the left value are drawn at the touch y only when it lies inside the content
 * rectangle. The bottom time marker is drawn whenever the highlight's x index maps to a K-line in
 * dataParse. setMarker must be called first, or no marker appears.
 */
package com.android.lbzj.mychart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.lbzj.bean.DataParse;
import com.android.lbzj.bean.KLineBean;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * 带十字线标记的组合图：选中时在触点高度画横线（MyHMarkerView），
 * 左侧显示触点处的数值（MyLeftMarkerView），底部显示该K线的时间（MyBottomMarkerView）。
 * 三个标记都可以为 null。
 */
public class MyCombinedChart extends CombinedChart {
	private MyLeftMarkerView myMarkerViewLeft;
	private MyBottomMarkerView myBottomMarkerView;
	private MyHMarkerView myMarkerViewH;
	private DataParse dataParse;

	public MyCombinedChart(Context context) {
		super(context);
	}

	public MyCombinedChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMarker(MyLeftMarkerView markerLeft, MyBottomMarkerView markerBottom, MyHMarkerView markerH, DataParse dataParse) {
		this.myMarkerViewLeft = markerLeft;
		this.myBottomMarkerView = markerBottom;
		this.myMarkerViewH = markerH;
		this.dataParse = dataParse;
	}

	public void setMarker(MyLeftMarkerView markerLeft, MyHMarkerView markerH, DataParse dataParse) {
		setMarker(markerLeft, null, markerH, dataParse);
	}

	@Override
	protected void drawMarkers(Canvas canvas) {
		// With no highlight, nothing is drawn.
		Highlight[] highlights = getHighlighted();
		if (highlights == null) {
			return;
		}
		RectF c = getViewPortHandler().getContentRect();
		for (Highlight h : highlights) {
			float y = h.getTouchY();
			// 触点在本图内才画横线和左侧数值（联动过来的触点常在图外）
			if (y >= c.top && y <= c.bottom) {
				if (myMarkerViewH != null) {
					// The line spans the content width and is centred vertically on the touch y.
					myMarkerViewH.setLineWidth((int) c.width());
					myMarkerViewH.refreshLayout();
					myMarkerViewH.draw(canvas, c.left, y - myMarkerViewH.getHeight() / 2f);
				}
				if (myMarkerViewLeft != null) {
					myMarkerViewLeft.setData(h.getTouchYValue());
					myMarkerViewLeft.refreshLayout();
					// Clamped to stay inside the content area: top 0, bottom 300, height 40 and y
					// 10 give max(0, min(260, -10)) = 0.
					float top = Math.max(c.top, Math.min(c.bottom - myMarkerViewLeft.getHeight(), y - myMarkerViewLeft.getHeight() / 2f));
					myMarkerViewLeft.draw(canvas, c.left, top);
				}
			}
			List<KLineBean> kLines = dataParse == null ? null : dataParse.getKLineDatas();
			// The index must fall within the loaded K-lines before one is read.
			if (myBottomMarkerView != null && kLines != null && h.getXIndex() >= 0 && h.getXIndex() < kLines.size()) {
				myBottomMarkerView.setData(kLines.get(h.getXIndex()).date);
				myBottomMarkerView.refreshLayout();
				float w = myBottomMarkerView.getWidth();
				// Centred on the pixel from xPx and clamped to the view width: width 1000, marker
				// 100 and x 980 give min(900, 930) = 900.
				float left = Math.max(0, Math.min(getWidth() - w, xPx(h.getXIndex()) - w / 2f));
				// Sits at the content bottom, or higher if needed so it fits inside the view.
				myBottomMarkerView.draw(canvas, left, Math.min(c.bottom, getHeight() - myBottomMarkerView.getHeight()));
			}
		}
	}
}
