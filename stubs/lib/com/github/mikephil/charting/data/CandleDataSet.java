// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers: CandleDataSet.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

/** Candles: a high-low shadow and, unless turned off, an open-close body. */
public class CandleDataSet extends DataSet<CandleEntry> {
    private float mShadowWidth = 3f;
    private boolean mShowCandleBar = true;
    private boolean mShadowColorSameAsCandle;
    private int mIncreasingColor = 0xff00a000, mDecreasingColor = 0xffd00000, mNeutralColor = 0xff808080;
    private Paint.Style mIncreasingStyle = Paint.Style.STROKE, mDecreasingStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setShadowWidth(float width) {
        mShadowWidth = width;
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    public void setShowCandleBar(boolean show) {
        mShowCandleBar = show;
    }

    public boolean getShowCandleBar() {
        return mShowCandleBar;
    }

    public void setShadowColorSameAsCandle(boolean same) {
        mShadowColorSameAsCandle = same;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingStyle = style;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingStyle = style;
    }

    /** Colour of a candle's body; its shadow too when shadowColorSameAsCandle, else the set colour. */
    public int getCandleColor(CandleEntry e, boolean shadow) {
        if (shadow && !mShadowColorSameAsCandle) {
            return getColor();
        }
        return e.getClose() > e.getOpen() ? mIncreasingColor : e.getClose() < e.getOpen() ? mDecreasingColor : mNeutralColor;
    }

    /** Rising bodies take the increasing style; falling and flat ones the decreasing style. */
    public Paint.Style getCandleStyle(CandleEntry e) {
        return e.getClose() > e.getOpen() ? mIncreasingStyle : mDecreasingStyle;
    }
}
