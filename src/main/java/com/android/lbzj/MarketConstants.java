package com.android.lbzj;

import android.liqu.market.Constants;
import android.os.Environment;

/**
 * 应用级常量
 */
public final class MarketConstants {

	/** 本应用包名 */
	public static final String PACKAGE_NAME = Constants.LIQUMARKET_PACKAGENAME;

	/** 外部存储上的应用目录（末尾无 "/"），下载的安装包存放在这里 */
	public static final String PATH_ROOT = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/lbzj";

	private MarketConstants() {
	}
}
