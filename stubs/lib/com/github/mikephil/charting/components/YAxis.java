// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// a y axis. Labels are drawn inside the plot whatever the position; the space and minimum
// settings shape the chart's one y range.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency mSide;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;
    private boolean mDrawZeroLine;
    private Float mAxisMinValue;
    private YAxisValueFormatter mFormatter;

    public YAxis(AxisDependency side) {
        mSide = side;
    }

    public AxisDependency getAxisDependency() {
        return mSide;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(1, count);
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    public float getSpaceBottom() {
        return mSpaceBottom;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
    }

    /** The fixed minimum, or null when the data decides it. */
    public Float getAxisMinValue() {
        return mAxisMinValue;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    /** The formatter's label, or the value with this many decimals. */
    public String getFormattedLabel(float value, int decimals) {
        if (mFormatter != null) {
            return mFormatter.getFormattedValue(value, this);
        }
        DecimalFormat format = new DecimalFormat("#0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setMinimumFractionDigits(decimals);
        format.setMaximumFractionDigits(decimals);
        return format.format(value);
    }
}
