/*
 * Reads installed apps from PackageManager and matches them against usage records loaded through
 * DataBaseHandler, building AppInfo entries with package name, label and icon for recent, common
 * and tool lists, plus a list of apps that can still be added. It also closes open usage sessions:
 * getTempInfo loads the names still held in temp_info, then getRunningAppsInfo stamps an end time
 * and a duration on the matching open app_usage_info rows and deletes those temp_info rows.
 * packageManager is assigned only in isLatest, getLatestApps, getCommonToolApps and
 * addCommonToolAppsList, so one of them must run on the same instance before getAllApps. The temp
 * lists and the cursor field are state shared by the two session methods.
 */
package com.android.lbzj.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.liqu.market.util.ApkUtil;
import android.util.Log;

import com.android.lbzj.database.DataBaseHandler;
import com.android.lbzj.ui.base.AppInfo;
import com.android.lbzj.ui.base.AppUsageDTO;
import com.android.lbzj.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class AppInfoProvider {
	private PackageManager packageManager;
	private Context mContext;
	/**
	 * Usage records loaded once in the constructor, newest end_time first; only isLatest reads
	 * this field.
	 */
	private ArrayList<AppUsageDTO> appInfoSet=new ArrayList<AppUsageDTO>();
	/**
	 * Foreground app names from temp_info, filled by getTempInfo and walked by getRunningAppsInfo.
	 */
	private ArrayList<String> temp             = new ArrayList<String>();
	private ArrayList<String> temp_bg          = new ArrayList<String>();
	private ArrayList<String> current          = new ArrayList<String>();
	/**
	 * Shared by getTempInfo and getRunningAppsInfo; each reassigns it before use and closes it in
	 * its own finally block.
	 */
	private Cursor cursor                    = null;
	private DataBaseHandler dbhelper;

	public AppInfoProvider(Context context) {
		mContext = context;
		dbhelper = new DataBaseHandler(mContext);
		appInfoSet = dbhelper.getAppUsageDtl("end_time DESC");
	}

	// 判断
	public boolean isLatest(Context context, String name) {
		// Returns true when name is an installed non-system app and equals the package name of any
		// record loaded in the constructor. A name that is not installed throws
		// NameNotFoundException for every record, is logged each time and ends as false, as does
		// an empty record list.
		packageManager = context.getPackageManager();
		if (appInfoSet.size() > 0) {
			for (int j = 0; j < appInfoSet.size(); j++) {
				ApplicationInfo appInfo = null;
				try {
					appInfo = packageManager.getApplicationInfo(name, 0);
					if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
							&& name.equals(appInfoSet.get(j).getPackageName())) {
						return true;
					}
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	public List<AppInfo> getAllApps() {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		// GET_UNINSTALLED_PACKAGES also returns packages that are uninstalled but still have data
		// kept, so they are listed too.
		List<PackageInfo> packages = packageManager
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (int i = 0; i < packages.size(); i++) {
			AppInfo appInfo = new AppInfo();
			PackageInfo packageInfo = packages.get(i);
			String packageName = packageInfo.packageName;
			Drawable icon = packageInfo.applicationInfo
					.loadIcon(packageManager);
			String appName = packageInfo.applicationInfo.loadLabel(
					packageManager).toString();

			appInfo.setPackageName(packageName);
			appInfo.setAppName(appName);
			appInfo.setIcon(icon);
			apps.add(appInfo);
		}
		return apps;
	}

	// 获取最近使用的App
	public List<AppInfo> getLatestApps(Context context,
			ArrayList<AppUsageDTO> appInfoSet, String typeFlag) {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		packageManager = context.getPackageManager();
		dbhelper = new DataBaseHandler(context);
		// 取数库显示数据
		appInfoSet = dbhelper.getAppUsageDtl("end_time DESC");

		List<PackageInfo> packages = packageManager
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		if (appInfoSet.size() > 0) {
			// The outer loop runs over usage records, so the output order follows the records, and
			// a package recorded twice appears twice. System apps are skipped, and each record
			// stops at its first matching package.
			for (int j = 0; j < appInfoSet.size(); j++) {
				for (int i = 0; i < packages.size(); i++) {
					PackageInfo packageInfo = packages.get(i);

					ApplicationInfo applicationInfo = packageInfo.applicationInfo;
					if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
						continue;
					}
					AppInfo appInfo = new AppInfo();
					String packageName = packageInfo.packageName;


					if (packageName.equals(appInfoSet.get(j).getPackageName())) {
						Drawable icon = packageInfo.applicationInfo
								.loadIcon(packageManager);
						String appName = packageInfo.applicationInfo.loadLabel(
								packageManager).toString();

						appInfo.setPackageName(packageName);
						appInfo.setAppName(appName);
						appInfo.setIcon(icon);
						apps.add(appInfo);
						break;
					}
				}

			}

		}

		return apps;
	}

	// 常用,小工具
	public List<AppInfo> getCommonToolApps(Context context,
			ArrayList<AppUsageDTO> appInfoSet, String typeFlag) {

		packageManager = context.getPackageManager();
		dbhelper = new DataBaseHandler(context);
		// 取数库显示数据
		appInfoSet = dbhelper.getLimitedAppUsageDtl(typeFlag, "app_name");

		List<AppInfo> apps = new ArrayList<AppInfo>();
		List<PackageInfo> packages = packageManager
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

		if (appInfoSet != null) {
			if (appInfoSet.size() > 0) {
				for (int j = 0; j < appInfoSet.size(); j++) {
					for (int i = 0; i < packages.size(); i++) {
						PackageInfo packageInfo = packages.get(i);
						AppInfo appInfo = new AppInfo();
						String packageName = packageInfo.packageName;

						if (packageName.equals(appInfoSet.get(j).getApp_name())) {
							// Common apps are capped by the "commons" setting, 8 by default. With
							// 10 matching records, the first 8 are added and the rest are skipped,
							// though each record still breaks out of the package loop. Tool apps
							// have no cap, and any other typeFlag adds nothing.
							if ("commonapp_info".equals(typeFlag)
									&& apps.size() < Utils.getInstance(context).getInt("commons", 8)) {
								Drawable icon = packageInfo.applicationInfo
										.loadIcon(packageManager);
								String appName = packageInfo.applicationInfo
										.loadLabel(packageManager).toString();
								appInfo.setPackageName(packageName);
								appInfo.setAppName(appName);
								appInfo.setIcon(icon);
								appInfo.setIconDel(null);
								apps.add(appInfo);
							} else if ("toolapp_info".equals(typeFlag)) {
								Drawable icon = packageInfo.applicationInfo
										.loadIcon(packageManager);
								String appName = packageInfo.applicationInfo
										.loadLabel(packageManager).toString();

								appInfo.setPackageName(packageName);
								appInfo.setAppName(appName);
								appInfo.setIcon(icon);
								appInfo.setIconDel(null);
								apps.add(appInfo);
							}
							break;
						}
					}

				}
			}
		}
		// Always appended last, with only a label and no package or icon, so even an empty or null
		// record set returns one entry.
		AppInfo appInfo = new AppInfo();
		appInfo.setAppName("添加");
		apps.add(appInfo);
		return apps;
	}

	//添加用于list
	public List<AppInfo> addCommonToolAppsList(Context context,ArrayList<AppUsageDTO> appInfoSet, String typeFlag) {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		packageManager = context.getPackageManager();
		List<ApplicationInfo> installedAppList = packageManager.getInstalledApplications(0);

		if (installedAppList.size() > 0) {
			// First pass: installed entries already present in appInfoSet get their packageName
			// blanked. This changes the ApplicationInfo objects in installedAppList, and the
			// second pass relies on it. Records with a null app_name are ignored, and appInfoSet
			// must not be null.
			for (ApplicationInfo packageInfo : installedAppList) {
				for (int i = 0; i < appInfoSet.size(); i++) {
					AppInfo appInfo = new AppInfo();
					String packageName = packageInfo.packageName;
					if(appInfoSet.get(i).getApp_name()!=null){
						if (packageName.equals(appInfoSet.get(i).getApp_name())) {
							packageInfo.packageName = "";
						}
					}

				}
			}
		}

		if (installedAppList.size() > 0) {
			for (ApplicationInfo packageInfo : installedAppList) {
				// Second pass keeps only entries that were not blanked, are not system apps and
				// are not the one hard-coded package, so the result is the apps that can still be
				// added.
				if (packageInfo.packageName != null
						&& !"".equals(packageInfo.packageName)
						&& !"com.wandoujia.phoenix2.usbproxy"
								.equals(packageInfo.packageName)) {
					if ((ApkUtil.isSystemApp(packageInfo)) == true) {
						continue;
					} else {
						AppInfo appInfo = new AppInfo();
						String packageName = packageInfo.packageName;
						Drawable icon = packageInfo.loadIcon(packageManager);
						String appName = packageInfo.loadLabel(packageManager)
								.toString();
						appInfo.setPackageName(packageName);
						appInfo.setAppName(appName);
						appInfo.setIcon(icon);
						apps.add(appInfo);
					}
				}

			}
		}

		return apps;
	}

	public void getTempInfo() {
		SQLiteDatabase myDBs = null;
		try {
			// Exceptions are swallowed, so a failure leaves the lists partly filled. Rows are
			// appended to temp and temp_bg, and nothing here clears them.
			myDBs = dbhelper.getWritableDatabase();
			// Start Code to get all Foreground Running App
			cursor = myDBs.rawQuery(
					"SELECT app_name FROM temp_info where app_name is not null",
					null);
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {

					do {
						temp.add(cursor.getString(0));
					} while (cursor.moveToNext());
				}

			}
			cursor.close();

			// Start Code to get all Backgroung Running App
			cursor = myDBs
					.rawQuery(
							"SELECT bg_app_name FROM temp_info where bg_app_name is not null",
							null);
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {

					do {
						temp_bg.add(cursor.getString(0));
					} while (cursor.moveToNext());
				}

			}

		} catch (Exception e) {
		} finally {
			// The database is closed only when a cursor was created, since the close sits inside
			// the cursor check.
			if (cursor != null) {
				cursor.close();
				if (myDBs != null) {
					myDBs.close();
				}
			}

		}
	}

	

	public void getRunningAppsInfo() {

		String start_time = "";
		String end_time = "";
		SQLiteDatabase myDB = null;
		try {
			SimpleDateFormat simpleDate = new SimpleDateFormat(
					"MM/dd/yyyy HH:mm:ss");

			// Captured once, so every session closed in this run gets the same end time.
			Calendar c = Calendar.getInstance();
			// Must run first; the loops below iterate the names it loads.
			getTempInfo();

			// Code to calculate duration of All Foreground Running Application
			for (int i = 0; i < temp.size(); i++) {
				start_time = "";

				try {

					myDB = dbhelper.getWritableDatabase();
					cursor = myDB
							.rawQuery(
									"SELECT start_time FROM app_usage_info where end_time is null and app_name=?",
									new String[] { temp.get(i).toString() });
					// If several open rows exist, the last one read wins. If none exist,
					// start_time stays "" and the update below matches only rows whose start_time
					// is empty.
					if (cursor.getCount() > 0) {

						if (cursor.moveToFirst()) {
							do {
								start_time = cursor.getString(0);
							} while (cursor.moveToNext());
						}
					}

					// The end time uses the same "MM/dd/yyyy HH:mm:ss" format as the start_time it
					// is compared with in getTimeDiff.
					end_time = simpleDate.format(c.getTime()).toString();

					// Calculate Duration of Each Foreground APP Runned By User
					String diff = Utils.getTimeDiff(start_time, end_time);

					// Closes the session by matching name, null end_time and start_time, then
					// deletes the temp_info row so the name is not processed again.
					myDB.execSQL("update app_usage_info set duration=?,end_time=? where "
							+ "end_time is null and app_name=? and start_time=?",
							new Object[] { diff, end_time, temp.get(i).toString(), start_time });
					myDB.execSQL(" delete from temp_info where app_name=?",
							new Object[] { temp.get(i).toString() });

				} catch (Exception e) {
					Log.i("===", " Error in app_usage_info()" + e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
					if (myDB != null) {
						myDB.close();
					}

				}
				Log.i("----UsageStats ",
						"----FG App Ended:::" + temp.get(i).toString());
			}// END CLOSE LOOP

			// Code to calculate duration of All Background Running Application
			for (int i = 0; i < temp_bg.size(); i++) {
				start_time = "";

				try {

					myDB = dbhelper.getWritableDatabase();
					cursor = myDB
							.rawQuery(
									"SELECT bg_start_time FROM app_usage_info where bg_end_time is null and bg_app_name=?",
									new String[] { temp_bg.get(i).toString() });
					if (cursor.getCount() > 0) {

						if (cursor.moveToFirst()) {
							do {
								start_time = cursor.getString(0);
							} while (cursor.moveToNext());
						}
					}

					end_time = simpleDate.format(c.getTime()).toString();

					// Calculate Duration of Each Background APP Runned By User
					String diff = Utils.getTimeDiff(start_time, end_time);

					// Running app should be 1 time
					int total_run_time = 1;
					myDB.execSQL("update app_usage_info set bg_duration=?,bg_end_time=?,"
							+ "bg_runtimes=? "
							+ "where bg_end_time is null and bg_app_name=? and bg_start_time=?",
							new Object[] { diff, end_time, String.valueOf(total_run_time),
									temp_bg.get(i).toString(), start_time });
					// Removes the background name from temp_info once its session has been closed.
					myDB.execSQL(" delete from temp_info where bg_app_name=?",
							new Object[] { temp_bg.get(i).toString() });

				} catch (Exception e) {
					Log.i("===", " Error in app_usage_info()" + e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
					if (myDB != null) {
						myDB.close();
					}

				}
				Log.i("----UsageStats ",
						"---- BG App Ended:::" + temp_bg.get(i).toString());
			}// END CLOSE LOOP

		} catch (Exception e) {
			Log.e("----UsageStats ",
					"--Error in DeviceBootReceiver  getRunningAppsInfo()" + e);

		} finally {
			// Catches a failure outside the per-item blocks; the database is closed again in case
			// one was left open.
			if (myDB != null) {
				myDB.close();
			}
		}
	}

}
