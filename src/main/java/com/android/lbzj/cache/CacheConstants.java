package com.android.lbzj.cache;

import com.android.lbzj.MarketConstants;

/**
 * 缓存与下载相关常量
 */
public final class CacheConstants {

	/** 下载目录，即应用在外部存储上的目录 */
	public static final String DEFAULT_DL_SUBDIR = MarketConstants.PATH_ROOT;

	/** 响应的默认有效期（秒）；负数表示不写入缓存 */
	public static final long DEFAULT_EXPIRES = 24 * 60 * 60;

	private CacheConstants() {
	}
}
