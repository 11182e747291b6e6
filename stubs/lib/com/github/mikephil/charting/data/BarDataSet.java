// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers: BarDataSet.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Bars from 0 to each value. With two colours, the first fills values >= 0 and the second values
 * below 0 (the callers pass [increasing, decreasing]); with one, every bar takes it.
 */
public class BarDataSet extends DataSet<BarEntry> {
    private float mBarSpacePercent = 15f;
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) {
        mBarSpacePercent = percent;
    }

    public float getBarSpacePercent() {
        return mBarSpacePercent;
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    public int getBarColor(float val) {
        return getColors().size() > 1 && val < 0 ? getColors().get(1) : getColor();
    }
}
