// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// the x labels and data sets of one kind of data.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    protected final List<String> mXVals;
    protected final List<DataSet<?>> mDataSets = new ArrayList<>();

    public ChartData(List<String> xVals) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<DataSet<?>> getDataSets() {
        return mDataSets;
    }

    /** The set at this index, or null. */
    public DataSet<?> getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }
}
