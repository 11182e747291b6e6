/*
 * Shared constants for the UI layer: request and message ids, preference keys, the update
 * notification id, date patterns and download command codes. Helper reads several of them
 * directly.
 */
package com.android.lbzj.ui.util;

import android.text.format.DateUtils;

/**
 * 界面常量
 * 
 */
public interface UIConstants {
	/** 请求ID：应用列表 */
	int REQUEST_ID_LIST = 256;
	/** 消息：图标就绪 */
	int MSG_ICON_READY = REQUEST_ID_LIST + 256;
	/** 消息：下载完成 */
	int MSG_DOWNLOAD_COMPLETE = REQUEST_ID_LIST + 257;
	
	/** 客户端更新检测间隔 */
	long CLIENT_UPDATE_DURATION = DateUtils.DAY_IN_MILLIS;

	/** Preference Key：上次检测客户端更新的时间 */
	String PREF_CLIENT_UPDATE_CHECKTIME = "client_update_checktime";
	/** Preference Key：上次检测到的客户端最新版本名称 */
	String PREF_CLIENT_UPDATE_VERSION_NAME = "client_update_version_name";
	/** Preference Key：上次检测到的客户端最新版本代码 */
	String PREF_CLIENT_UPDATE_VERSION_CODE = "client_update_version_code";
	/** Preference Key：上次检测到的客户端更新信息 */
	String PREF_CLIENT_UPDATE_MESSAGE = "client_update_message";
	/** Preference Key：上次检测到的客户端最新版本下载地址 */
	String PREF_CLIENT_UPDATE_URL = "client_update_url";
	/** Preference Key：上次检测到的是否强制更新 */
	String PREF_CLIENT_UPDATE_FORCE = "client_update_force";
	/** Preference Key：用户移动网络是否显示向导 */
	String PREF_SHOW_NETWORK_ALERT = "show_network_alert";
	/** Preference Key：版本信息是否已更新 */
	String PREF_VERSION_CODE = "version_code";
	/** 升级通知Id */
	int NI_UPDATE = 2142240769;
	/** 日期格式：当前年度的日期显示格式 */
	String DATE_FORMAT_CURRENT_YEAR = "MM月dd日";
	/** 日期格式：之前年度的日期显示格式 */
	String DATE_FORMAT_PREVIOUS_YEAR = "yyyy年MM月dd日";
	/** 夜间模式屏幕亮度 */
	int NIGHT_MODE_BRIGHTNESS = 40;

	/**
	 * Download command codes are matched by exact value. They are not in declaration order
	 * (restart 8195 lies between pause 8193 and continue 8196), so none can be derived from
	 * another by an offset.
	 */
	int CMD_DOWNLOAD_PAUSE = 8193;
	int CMD_DOWNLOAD_CONTINUE = 8196;
	int CMD_DOWNLOAD_RESTART = 8195;
	int CMD_DOWNLOAD_CANCEL = 8197;
	/**
	 * Storage-move commands use a range separate from the download commands.
	 */
	int CMD_MOVE_TO_SDCARD = 12288;
	int CMD_MOVE_TO_PHONE = 12289;
}
