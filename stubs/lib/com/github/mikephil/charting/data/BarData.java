// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers: BarData.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData {
    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals);
        mDataSets.add(dataSet);
    }
}
