/*
 * A y-axis label formatter for the volume chart. Each tick is divided by the fixed divisor and
 * then formatted by MyUtils.getDecimalFormatVol, so with divisor 10000 a tick of 25000 shows
 * "2.50".
 */
package com.android.lbzj.util;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * 成交量轴的刻度：数值除以 divisor（10、一万或一亿）后显示。
 */
public class VolFormatter implements YAxisValueFormatter {
	private final int divisor;

	public VolFormatter(int divisor) {
		this.divisor = divisor;
	}

	@Override
	public String getFormattedValue(float value, YAxis yAxis) {
		return MyUtils.getDecimalFormatVol(value / divisor);
	}
}
