// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// the base of the chart views: data, highlights, listeners, offsets and the view port.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart extends View {
    protected ChartData mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    /** The highlighted entries, or null; drawn as crosshairs. */
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    private final Legend mLegend = new Legend();
    private String mDescription = "";
    /** Offsets around the plot area, in dp. */
    protected float mMinOffset = 15f, mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private boolean mDragDecelerationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Kept only: the app sets it empty. */
    public void setDescription(String description) {
        mDescription = description;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    /** Kept only: a drag stops when the finger lifts. */
    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    /** No animation here: the data shows at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** Shows these highlights (null or empty clears them); the selection listener is not called. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Shows this one highlight, or none for null; the selection listener is not called. */
    public void highlightValue(Highlight high) {
        highlightValues(high == null ? null : new Highlight[]{high});
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Draws over the data after the highlights; subclasses draw their markers here. */
    protected void drawMarkers(Canvas canvas) {
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
