/*
 * Formats numbers for charts. It gives a value with two to eight decimals and picks the unit word
 * for a volume's size.
 */
package com.android.lbzj.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * K线图用到的数字格式。
 */
public class MyUtils {

	/** 至少两位、至多八位小数，如 6543.2 显示 "6543.20"，0.00012345 显示 "0.00012345" */
	public static String getDecimalFormatVol(float value) {
		// NaN and infinities are returned as plain text, because new BigDecimal would throw
		// NumberFormatException on them.
		if (Float.isNaN(value) || Float.isInfinite(value)) {
			return String.valueOf(value);
		}
		// Float.toString gives the shortest decimal for the float, so 0.1f prints as "0.10" and
		// not as digits of its binary value. Locale.US keeps the point as the decimal separator on
		// devices set to other locales.
		return new DecimalFormat("#0.00######", DecimalFormatSymbols.getInstance(Locale.US))
				.format(new BigDecimal(Float.toString(value)));
	}

	/** 成交量单位：一亿以上 "亿"，一万以上 "万"，否则 ""。文字与 R.string.yi_unit / wan_unit 相同 */
	public static String getVolUnit(float maxVolume) {
		if (maxVolume >= 100000000f) {
			return "亿";
		}
		if (maxVolume >= 10000f) {
			return "万";
		}
		return "";
	}
}
