// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// the x axis, whose labels are the chart data's x values. Labels are drawn below the plot.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mAvoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }
}
