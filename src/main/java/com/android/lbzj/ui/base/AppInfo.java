/*
 * Holder for one listed app's package name, name, icon and delete badge; only the two strings have
 * getters, so the drawables can be set but not read back here.
 */
package com.android.lbzj.ui.base;

import android.graphics.drawable.Drawable;

/**
 * 列表中的一个应用：包名、名称、图标，以及可选的删除角标
 */
public class AppInfo {

	private String packageName;
	private String appName;
	private Drawable icon;
	private Drawable iconDel;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setIconDel(Drawable iconDel) {
		this.iconDel = iconDel;
	}
}
