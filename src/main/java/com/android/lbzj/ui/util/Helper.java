/*
 * Static helpers for the market UI: a download entry point that may ask the user before
 * downloading off Wi-Fi, version and date formatting, a package/version query string for update
 * checks, and small dialog, broadcast and notification utilities. A download goes from
 * downloadFile, optionally through NetworkAlertDialog, into downloadFileInternal, which queues the
 * job with DownloadManager and then reports one OnDownloadFileListener status. The class cannot be
 * instantiated, and its static fields are shared by every caller in the process.
 */
package com.android.lbzj.ui.util;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.liqu.market.model.IItem;
import android.liqu.market.model.IgnoreUpdate;
import android.liqu.market.model.Patch;
import android.liqucn.util.DateUtil;
import android.liqucn.util.LQLog;
import android.liqucn.util.NetworkUtil;
import android.liqucn.util.PreferenceManager;
import android.liqucn.util.StringUtil;
import android.net.ConnectivityManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.lbzj.Configs;
import com.android.lbzj.MarketApplication;
import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.android.lbzj.download.DownloadManager;
import com.android.lbzj.download.Helpers;
import com.android.lbzj.ui.dialog.LoadingDialog;
import com.android.lbzj.ui.dialog.NetworkAlertDialog;
import com.android.lbzj.ui.dialog.NormalDialog;
import com.android.lbzj.util.GlobalUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 公共帮助方法
 * 
 */
@SuppressLint("DefaultLocale")
public final class Helper {

	/**
	 * Callback for downloadFile. downloadId is -1 when the user cancels in the network dialog;
	 * otherwise it is the id returned by DownloadManager, even when the status reports a problem.
	 */
	public interface OnDownloadFileListener {
		/** 正常下载 */
		int STATUS_NORMAL = 0;
		/** 取消下载 */
		int STATUS_DOWNLOAD_CANCEL = 1;
		/** SD卡剩余空间不足，无法下载 */
		int STATUS_SDCARD_NOT_ENOUGH = 2;
		/** 无网络，添加到下载列表 */
		int STATUS_NO_NETWORK = 3;
		/** 使用移动网络，等待连接Wifi */
		int STATUS_WAIT_WIFI = 4;
		/** 无SD卡 */
		int STATUS_NO_SDCARD = 5;

		/** 已经超过每日下载限制的数量 */
		int STATUS_OVER_LIMIT = 6;

		public void onDownload(long downloadId, int status);
	}

	/**
	 * Shared formatter limited to one fractional digit, set once in the static block, so 3.14
	 * keeps only one decimal (3.1 where the locale uses a dot).
	 */
	private static NumberFormat sNumberFormat = NumberFormat.getInstance();
	static {
		sNumberFormat.setMaximumFractionDigits(1);
	}

	private Helper() {
	}

	public static List<IItem> updateList;
	public static List<IItem> ignoreList;
	public static Map<String, IgnoreUpdate> ignoreMap;

	/**
	 * 下载文件
	 * 
	 * @param context
	 * @param packageName
	 * @param name
	 */
	public static void downloadFile(final Context context,
			final int downType, final String url, final String packageName,
			final String name, final long size, final String iconUrl,
			final String versionName, final OnDownloadFileListener listener) {

		// 当前网络不是Wifi状态，需要显示网络设置提示
		boolean isShowDialog = NetworkUtil.getNetworkType(context) != ConnectivityManager.TYPE_WIFI
				&& Settings.getInstance(context).isDownloadInWifi()
				&& PreferenceManager.getInstance(context).getSharedBoolean(
						UIConstants.PREF_SHOW_NETWORK_ALERT, true);

		// The dialog appears only when all three conditions hold: the active network is not Wi-Fi,
		// the Wi-Fi-only download setting is on, and the alert preference is still true, which is
		// its default when unset.
		if (isShowDialog) {
			NetworkAlertDialog dialog = new NetworkAlertDialog(context);
			dialog.setPositiveButton(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// When the dialog reports which == 1, the alert preference is saved as false,
					// asynchronously, so later calls go straight to downloadFileInternal.
					if (which == 1) {
						PreferenceManager.getInstance(context)
								.putSharedBooleanAsyn(
										UIConstants.PREF_SHOW_NETWORK_ALERT,
										false);
					}
					// Confirming goes ahead with the download even on a mobile network.
					downloadFileInternal(context, downType, url, packageName,
							name, iconUrl, versionName, listener);

				}
			});
			dialog.setNegativeButton(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 1) {
						PreferenceManager.getInstance(context)
								.putSharedBooleanAsyn(
										UIConstants.PREF_SHOW_NETWORK_ALERT,
										false);
					}
					// Cancelling never queues a download; the listener receives -1 with
					// STATUS_DOWNLOAD_CANCEL.
					if (listener != null) {
						listener.onDownload(-1,
								OnDownloadFileListener.STATUS_DOWNLOAD_CANCEL);
						LQLog.logD("直接取消");
					}
				}
			});
			dialog.show();
		} else {
			downloadFileInternal(context, downType, url, packageName, name,
					iconUrl, versionName, listener);
		}
	}

	/**
	 * @param context
	 * @param packageName
	 * @param name
	 */
	private static void downloadFileInternal(Context context, int downType,
			String url, String packageName, String name, String iconUrl,
			String versionName, OnDownloadFileListener listener) {
		// The download is queued before the SD card and network checks, so a job may already exist
		// when a failure status is reported.
		DownloadManager dm = DownloadManager.getInstance(context);
		long downloadId = dm.downloadFile(downType, url, name, packageName,
				iconUrl, versionName);
		int status = OnDownloadFileListener.STATUS_NORMAL;
		// The SD card check takes priority: with the path set to sdcard and no mounted card the
		// status is STATUS_NO_SDCARD whatever the network state, and STATUS_NO_NETWORK is reported
		// only when storage is usable.
		if (StringUtil.equals("sdcard", Settings.getInstance(context)
				.getDownloadPath()) && !Helpers.isExternalMediaMounted()) {
			// 如果下载路径设置为SD卡下载，但是SD卡不可用，不进行下载
			try {
				MobclickAgent.onEvent(context, "SDcard_No_Exist");
				NormalDialog dialog = new NormalDialog(context);
				dialog.setTitle(R.string.dialog_alert_title);
				dialog.setMessage(R.string.toast_download_no_sdcard);
				dialog.setPositiveButton(R.string.btn_ok, null);
				dialog.show();
			} catch (Exception e) {
				// If building or showing the dialog throws, a long toast shows the same message
				// instead.
				GlobalUtil.longToast(context, R.string.toast_download_no_sdcard);
			}
			status = OnDownloadFileListener.STATUS_NO_SDCARD;

		} else if (!NetworkUtil.isNetworkAvailable(context)) {
			GlobalUtil.shortToast(context, R.string.toast_download_no_network);
			status = OnDownloadFileListener.STATUS_NO_NETWORK;
		}
		if (listener != null) {
			listener.onDownload(downloadId, status);
		}
	}

	/**
	 * 将版本号格式化为‘v’开头小写
	 * 
	 * @param version
	 * @return
	 */
	public static String formatVersion(String version) {
		// Empty input gives an empty string; otherwise the text is lower-cased and prefixed once,
		// so V2.1 and 2.1 both become v2.1.
		if (StringUtil.isEmpty(version)) {
			return "";
		}
		version = version.toLowerCase();
		if (version.startsWith("v")) {
			return version;
		}
		return "v" + version;
	}

	/**
	 * 格式化日期，当前年度返回中文月+日的方式，非当前年度返回格式化的年月日方式
	 * 
	 * @param updateDate
	 * @return
	 */
	public static String formatDate(Date updateDate) {
		if (updateDate == null) {
			return "";
		}
		Calendar updateCal = Calendar.getInstance();
		updateCal.setTime(updateDate);
		Calendar currentCal = Calendar.getInstance();

		// Only the year is compared, so a date in the current year uses the month-day pattern, and
		// any other year, past or future, uses the four-digit-year pattern.
		if (updateCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)) {
			return DateUtil.format(updateDate, UIConstants.DATE_FORMAT_CURRENT_YEAR);
		}

		return DateUtil.format(updateDate, UIConstants.DATE_FORMAT_PREVIOUS_YEAR);
	}

	/**
	 * 格式化日期，当前年度返回月-日的方式，非当前年度返回年-月-日的方式
	 * 
	 * @param updateDate
	 * @return
	 */
	public static String formatDate(long updateDate) {
		// Zero or negative epoch milliseconds are treated as missing and give an empty string.
		if (updateDate <= 0) {
			return "";
		}
		Calendar updateCal = Calendar.getInstance();
		updateCal.setTimeInMillis(updateDate);
		Calendar currentCal = Calendar.getInstance();

		if (updateCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)) {
			return DateUtil.format(updateDate, "MM-dd");
		}

		// Other years use a two-digit year here, unlike the Date overload, which uses four digits.
		return DateUtil.format(updateDate, "yy-MM-dd");
	}

	/**
	 * 获取补丁数据
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static Patch getPatch(Context context, String packageName) {
		// The application context must be a MarketApplication or this cast throws
		// ClassCastException; the patch lookup itself is delegated to it.
		MarketApplication app = (MarketApplication) context
				.getApplicationContext();
		return app.getPatch(packageName);
	}

	/**
	 * 获取升级所需的包名和版本号参数用于检查
	 * 
	 * @param context
	 * @return
	 */
	public static String getUpdateParams(Context context) {
		// Builds a flat comma list alternating package name and versionCode, so two apps give
		// pkgA,12,pkgB,7; pairs are recovered only by position.
		StringBuffer builder = new StringBuffer();
		try {
			PackageManager pm = context.getPackageManager();
			List<ApplicationInfo> apkList = pm.getInstalledApplications(0);
			List<String> filterList = Configs.getInstance(context)
					.getFilterList();
			if (apkList != null) {
				for (ApplicationInfo apk : apkList) {
					boolean isFilter = false;
					// An app is skipped when its package name starts with any configured filter
					// prefix.
					for (String filter : filterList) {
						if (apk.packageName.startsWith(filter)) {
							isFilter = true;
							break;
						}
					}
					if (isFilter) {
						continue;
					}
					PackageInfo packInfo = pm.getPackageInfo(apk.packageName,
							0);

					if (builder.length() > 0) {
						builder.append(",");
					}
					builder.append(apk.packageName);
					builder.append(",");
					builder.append(packInfo.versionCode);
				}
			}
		} catch (Exception e) {
		}
		// Any exception ends the scan and returns the pairs appended before it, possibly an empty
		// string.
		return builder.toString();
	}

	/**
	 * 发送更新数量变化通知
	 * 
	 * @param manager
	 * @param num
	 */
	public static void sendUpdateNumChangeBroadcast(LocalBroadcastManager manager, int num) {
		// Only receivers registered for this action with the same LocalBroadcastManager get it;
		// the count travels in the int extra num.
		Intent intent = new Intent("liqu.intent.action.UPDATE_NUM_CHANGE");
		intent.putExtra("num", num);
		manager.sendBroadcast(intent);
	}

	/**
	 * 加载状态对话框
	 * 
	 * @param context
	 * @param cancelable
	 * @return
	 */
	public static LoadingDialog getLoadingDialog(Context context,
			boolean cancelable) {
		// The dialog is returned unshown; the caller decides when to show and dismiss it.
		LoadingDialog ld = new LoadingDialog(context);
		ld.setMessage(R.string.dialog_loading_message);
		ld.setCancelable(cancelable);
		return ld;
	}

	/**
	 * 取消升级通知
	 * 
	 * @param context
	 */
	public static void cancelUpdateNotification(Context context) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes only the notification posted under NI_UPDATE.
		nm.cancel(UIConstants.NI_UPDATE);
	}

}
