/*
 * Keeps several charts lined up on x after the user scales or drags the source chart. Both gesture
 * callbacks call syncCharts. It reads the source's touch matrix and writes its x values into a
 * copy of each destination's matrix. Each destination keeps its own y zoom and offset.
 */
package com.android.lbzj.mychart;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * 图表联动：源图缩放、拖动后，把它的横向缩放和平移复制到其它图，使各图显示相同的 x 范围。
 */
public class CoupleChartGestureListener implements OnChartGestureListener {
	private Chart srcChart;
	private Chart[] dstCharts;

	public CoupleChartGestureListener(Chart srcChart, Chart[] dstCharts) {
		this.srcChart = srcChart;
		this.dstCharts = dstCharts;
	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
		syncCharts();
	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {
		syncCharts();
	}

	private void syncCharts() {
		float[] srcVals = new float[9];
		float[] dstVals = new float[9];
		srcChart.getViewPortHandler().getMatrixTouch().getValues(srcVals);
		for (Chart dstChart : dstCharts) {
			// A copy is edited and then applied through refresh, leaving y scale and translation
			// as the destination had them.
			Matrix dstMatrix = new Matrix(dstChart.getViewPortHandler().getMatrixTouch());
			dstMatrix.getValues(dstVals);
			dstVals[Matrix.MSCALE_X] = srcVals[Matrix.MSCALE_X];
			dstVals[Matrix.MTRANS_X] = srcVals[Matrix.MTRANS_X];
			dstMatrix.setValues(dstVals);
			// true invalidates the destination chart so it redraws at once.
			dstChart.getViewPortHandler().refresh(dstMatrix, dstChart, true);
		}
	}
}
