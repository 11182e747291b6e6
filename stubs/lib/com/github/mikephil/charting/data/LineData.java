// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers: LineData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData {
    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals);
        for (ILineDataSet set : dataSets) {
            mDataSets.add((LineDataSet) set);
        }
    }
}
