package com.android.lbzj.bean;

/**
 * 一根K线：时间（按界面显示格式化，如 "05-08 14:30"）、开、收、高、低、成交量。
 */
public class KLineBean {
	public String date;
	public float open;
	public float close;
	public float high;
	public float low;
	public float vol;
}
