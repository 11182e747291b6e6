package com.android.lbzj.provider;

/**
 * 应用包的状态
 */
public enum PackageState {
	/** 未知（无下载，或下载失败） */
	UNKNOW,
	/** 排队、下载中或已暂停 */
	DOWNLOADING,
	/** 已下载 */
	DOWNLOADED,
	/** 安装中 */
	INSTALLING
}
