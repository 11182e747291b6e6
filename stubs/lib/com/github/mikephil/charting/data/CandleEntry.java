// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers: CandleEntry.
package com.github.mikephil.charting.data;

/** One candle; its value (getVal) is the close. */
public class CandleEntry extends Entry {
    private final float mHigh, mLow, mOpen, mClose;

    public CandleEntry(int xIndex, float high, float low, float open, float close) {
        super(close, xIndex);
        mHigh = high;
        mLow = low;
        mOpen = open;
        mClose = close;
    }

    public float getHigh() {
        return mHigh;
    }

    public float getLow() {
        return mLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }
}
