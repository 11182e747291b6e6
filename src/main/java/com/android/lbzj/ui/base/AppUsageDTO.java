/*
 * Plain holder for one app usage record: a package name and an app name, each with a getter and
 * setter.
 */
package com.android.lbzj.ui.base;

/**
 * 一条应用使用记录（DataBaseHandler 读出）
 */
public class AppUsageDTO {

	private String packageName;
	private String app_name;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
}
