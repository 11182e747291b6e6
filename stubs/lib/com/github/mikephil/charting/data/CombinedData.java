// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// CombinedData, which holds at most one bar, candle and line data each.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData {
    private BarData mBarData;
    private CandleData mCandleData;
    private LineData mLineData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        mLineData = data;
    }

    public void setData(BarData data) {
        mBarData = data;
    }

    public void setData(CandleData data) {
        mCandleData = data;
    }

    /** The data held, in drawing order (bars, candles, lines); a Highlight's data index points into it. */
    public List<ChartData> getAllData() {
        List<ChartData> all = new ArrayList<>();
        for (ChartData d : new ChartData[]{mBarData, mCandleData, mLineData}) {
            if (d != null) {
                all.add(d);
            }
        }
        return all;
    }
}
