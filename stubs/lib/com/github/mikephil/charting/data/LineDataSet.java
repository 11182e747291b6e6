// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers: LineDataSet.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** A polyline through its entries. Circles are never drawn here (the app turns them off). */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth = 1f;
    private boolean mDrawCircles = true;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }
}
