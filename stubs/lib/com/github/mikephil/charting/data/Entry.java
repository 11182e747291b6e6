// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers: Entry.
package com.github.mikephil.charting.data;

/** One value at one x index (the position in the chart data's x labels). */
public class Entry {
    private float mVal;
    private int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
