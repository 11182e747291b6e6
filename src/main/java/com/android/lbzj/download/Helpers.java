/*
 * Wraps GlobalUtil's external-storage check for the download code.
 */
package com.android.lbzj.download;

import com.android.lbzj.util.GlobalUtil;

/**
 * 下载用的帮助方法
 */
public final class Helpers {

	private Helpers() {
	}

	/** 外部存储是否可用 */
	public static boolean isExternalMediaMounted() {
		return GlobalUtil.isExternalMediaMounted();
	}
}
