// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers: CandleData.
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleData extends ChartData {
    public CandleData(List<String> xVals, CandleDataSet dataSet) {
        super(xVals);
        mDataSets.add(dataSet);
    }
}
