/*
 * Turns millisecond timestamps held as strings into formatted text or a weekday name from WEEKS,
 * using the default time zone. Any parse or pattern failure gives an empty string.
 */
package com.android.lbzj.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间戳（毫秒，字符串形式）转换
 */
@SuppressLint("SimpleDateFormat")
public class MyConvert {

	private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	/**
	 * 毫秒时间戳按 pattern 格式化，无法解析时返回 ""
	 */
	public static String timeStampToDatetimeString(String time, String pattern) {
		try {
			// A new SimpleDateFormat per call avoids sharing that non-thread-safe class. An
			// invalid pattern also lands in the catch.
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time)));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 毫秒时间戳对应的星期，如"星期三"，无法解析时返回 ""
	 */
	public static String getWeek(String time) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date(Long.parseLong(time)));
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and WEEKS starts with Sunday.
			// So a Wednesday, 4, maps to index 3.
			return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			return "";
		}
	}
}
