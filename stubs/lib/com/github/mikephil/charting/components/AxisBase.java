// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// what the x and y axes share.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/**
 * Holds the switches, colour and grid dash that both axes share.
 */
public abstract class AxisBase {
    private boolean mEnabled = true;
    private boolean mDrawLabels = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private int mTextColor = Color.BLACK;
    private DashPathEffect mGridDash;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        // Unlike MPAndroidChart, which returns this flag alone, this also requires the axis to be
        // enabled; the grid-line getter does the same.
        return mEnabled && mDrawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mEnabled && mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDash;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
