// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// the line data set type that LineData takes; LineDataSet is its only implementation here.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
