// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// the common part of the data sets. Value texts (setDrawValues and friends) are kept but not drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a set's entries, label, colour list and highlight settings; the entry list is kept as
 * passed, and null becomes an empty list.
 */
public abstract class DataSet<T extends Entry> {
    protected final List<T> mYVals;
    protected final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private boolean mHighlightEnabled = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private float mHighlightLineWidth = 1f;
    private boolean mDrawHorizontalHighlight = true;
    private boolean mDrawValues = true;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 10f;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    /**
     * Unlike MPAndroidChart, which works out the y minimum and maximum in its constructor, this
     * stub computes no value range.
     */
    public DataSet(List<T> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    /** The entry at this x index, or null. */
    public T getEntryForXIndex(int xIndex) {
        if (xIndex >= 0 && xIndex < mYVals.size() && mYVals.get(xIndex).getXIndex() == xIndex) {
            return mYVals.get(xIndex);
        }
        for (T e : mYVals) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = new ArrayList<>(colors);
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public int getColor() {
        return mColors.get(0);
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = width;
    }

    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlight = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return mDrawHorizontalHighlight;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }
}
