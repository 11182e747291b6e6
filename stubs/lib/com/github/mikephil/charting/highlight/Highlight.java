// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// Highlight, with the touch-Y members the app's charts use (the pixel y of the touch and the
// y value at that pixel).
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int mXIndex;
    private final float mValue;
    private final int mDataIndex;
    private final int mDataSetIndex;
    private float mTouchY;
    private float mTouchYValue;

    public Highlight(int xIndex, float value, int dataIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mValue = value;
        mDataIndex = dataIndex;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public float getValue() {
        return mValue;
    }

    public int getDataIndex() {
        return mDataIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public float getTouchY() {
        return mTouchY;
    }

    public void setTouchY(float touchY) {
        mTouchY = touchY;
    }

    public float getTouchYValue() {
        return mTouchYValue;
    }

    public void setTouchYValue(float touchYValue) {
        mTouchYValue = touchYValue;
    }
}
