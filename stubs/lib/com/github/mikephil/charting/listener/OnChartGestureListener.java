// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// told after a pinch or drag has changed the chart's touch matrix.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    void onChartTranslate(MotionEvent me, float dX, float dY);
}
