/*
 * Wraps a private SharedPreferences file named "ms" in a lazily created singleton, and adds static
 * helpers that classify where an installed app came from and that format or compare time strings.
 * getInstance must run before any instance method, because it is the only place sp is set. It also
 * overwrites the shared mContext on every call, and the storage-size methods pass that context to
 * Formatter. Instance helpers look for and parse APK files under MarketConstants.PATH_ROOT,
 * throttle an action through a stored timestamp, and read the total and free bytes of the data
 * partition.
 */
package com.android.lbzj.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import com.android.lbzj.MarketConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class Utils {

	public static final String SOURCE_PRELOADED = "Preloaded";
	public static final String SOURCE_PRELOADED_UPDATE = "Preloaded Update";
	public static final String SOURCE_GOOGLE_PLAYSTORE = "Google Play Store";
	public static final String SOURCE_SIDELOADED = "Sideloaded";
	public static final String SOURCE_SYSTEM = "System";
	public static final String SOURCE_UNKNOWN = "Unknown";
	public static final String TAG = "----UsageStats ";
	/**
	 * Replaced by the latest getInstance caller, even after the singleton exists.
	 */
	private static Context mContext;
	private static Utils instance = null;
	private static SharedPreferences sp;
	public static final String SHOW_CREATE_SHORTCUT_ICON = "show_create_shortcut_icon";
	public static final String SHOW_CREATE_COMMONTOOL_ICON = "show_create_commontool_icon";
	
	public static final String JUDGE_DEL_ICON_VISIBILITY = "judge_del_icon_visibility";
	
	public static final String INIT_COMMON_TOOL_DB = "init_common_tool_db";
	// 加私有构造函数,这个单例类就没人能实例化了
	private Utils() {
	}

	// 单例
	public static Utils getInstance(Context context) {
		mContext = context;
		if (instance == null) {
			instance = new Utils();
			// Created only on the first call, so later contexts never change which preferences
			// file is used.
			sp = context.getSharedPreferences("ms", Context.MODE_PRIVATE);
		}
		return instance;
	}

	public void save(String key, Object obj) {
		// Values that are not String, Integer or Boolean are dropped without error; each put is
		// written synchronously with commit.
		if (obj instanceof String)
			sp.edit().putString(key, (String) obj).commit();
		else if (obj instanceof Integer)
			sp.edit().putInt(key, (Integer) obj).commit();
		else if (obj instanceof Boolean)
			sp.edit().putBoolean(key, (Boolean) obj).commit();
	}

	public String getString(String key, String defValues) {
		return sp.getString(key, defValues);
	}

	public int getInt(String key, int defValues) {
		return sp.getInt(key, defValues);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void remove(String key) {
		sp.edit().remove(key).commit();
	}
	
	/**
	 * Returns one of the SOURCE_ constants, or SOURCE_UNKNOWN when the lookup throws, for example
	 * when the package is not installed.
	 */
	public static String getSource(Context context, String packageName) {

		String source;
		PackageManager manager = context.getPackageManager();

		try {
			ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
			// The update flag is excluded here so that an updated system app, which has both flags
			// set, reports Preloaded Update; only non-system apps reach the installer check.
			if (isPreloaded(info) && !isPreloadedUpdate(info)) {
				source = SOURCE_PRELOADED;
			} else if (isPreloadedUpdate(info)) {
				source = SOURCE_PRELOADED_UPDATE;
			} else if (isGooglePlay(context, packageName)) {
				source = SOURCE_GOOGLE_PLAYSTORE;
			} else {
				source = SOURCE_SIDELOADED;
			}
		} catch (Exception e) {
			Log.d("-----", "Exception, set source to Unknown");
			source = SOURCE_UNKNOWN;
		}

		return source;
	}
	
	public static boolean isGooglePlay(Context context, String packageName) {
		PackageManager manager = context.getPackageManager();
		String installerPackageName = manager.getInstallerPackageName(packageName );
		// A null installer name matches neither string, so it gives false.
		return "com.android.vending".equalsIgnoreCase(installerPackageName ) || "com.google.android.feedback".equalsIgnoreCase(installerPackageName );
	}


	public static boolean isPreloaded(ApplicationInfo info) {
		return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	public static boolean isPreloadedUpdate(ApplicationInfo info) {
		return info != null && (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
	}
	
	/**
	 * 转换日期格式 
	 */

	public static  String getDateTimeFromMilliSeconds(long milliSeconds) {
		// Uses the default time zone; for example, 0 ms in a UTC zone gives "01-01-1970 00:00:00".
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		return formatter.format(new Date(milliSeconds));
	}


	/**
	 * Returns the whole seconds from startTime to endTime as text, for example "90" for a 1:30
	 * gap. It returns "" when the gap is not positive or parsing fails. A null or empty endTime
	 * becomes startTime, so the result is "".
	 */
	public static String getTimeDiff(String startTime, String endTime) {
		String diffTime = "";
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		try {
			if (endTime == null || "".equals(endTime)) {
				endTime = startTime;

			}
			java.util.Date from =formatter.parse(startTime);
			java.util.Date to = formatter.parse(endTime);
			long seconds = (to.getTime() - from.getTime())/1000;
			
			if (seconds > 0) {
				diffTime = seconds + "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!diffTime.isEmpty()) {
			int timeDiff = Integer.parseInt(diffTime);
			// Caps the text at 3600000, so a 4,000,000-second gap comes back as "3600000".
			if(timeDiff>3600*1000){
				diffTime = 3600*1000+"";
			}
		}

		return diffTime;
	}


	/**
	 * 判断PATH_ROOT目录下是否存在该名称的非空文件
	 */
	public boolean hasApkFile(String fileName) {
		boolean found = false;
		// A missing or unreadable folder makes listFiles return null, so the result is false.
		File curFolder = new File(MarketConstants.PATH_ROOT);
		File[] files = curFolder.listFiles();
		if (files != null) {
			for (File file : files) {
				// Zero-length files are skipped, so an empty file with the wanted name does not
				// count.
				if (file.isFile() && file.length() > 0) { 
					if (file.getName().equals(fileName)) {
						found = true;
						break;
					}
				}
			}
		}
		return found;
	}

	/**
	 * 判断app是否可以安装
	 */
	public boolean isApkCanInstall(Context context, String fileName) {
		boolean isCan;
		try {
			// A non-null result means only that the archive parsed; a null result or any exception
			// gives false.
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(MarketConstants.PATH_ROOT + "/" + fileName, PackageManager.GET_ACTIVITIES);
			if (info != null) {
				isCan = true;
			} else {
				isCan = false;
			}
		} catch (Exception e) {
			isCan = false;
		}
		return isCan;
	}

	public boolean isUpQuestion() {
		// With no stored time the default 0 makes the first call succeed and record the current
		// time.
		long oldTime = sp.getLong("upTimeQuestion", 0);
		long nowTime = System.currentTimeMillis();
		boolean isCan = false;
		if (nowTime > oldTime) {
			// Integer division means a 179-second gap is 2 minutes and fails the test, so at least
			// 180 seconds must pass; if the clock went back, nothing is stored.
			long minutes =(nowTime - oldTime)/1000/60;
			if (minutes>2) {   //相差超过两分钟
				isCan = true;
				sp.edit().putLong("upTimeQuestion", nowTime).commit();
			}
		}
		return isCan;

	}

	public long getMemoryAll() {
		//存储空间
		File root = Environment.getDataDirectory();
		StatFs sf = new StatFs(root.getPath());
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		// Both factors are already longs, so 4096-byte blocks times 1,000,000 blocks gives
		// 4,096,000,000 bytes without int overflow.
		long totalsize= blockSize * blockCount;   
		Formatter.formatFileSize(mContext, totalsize);
		return totalsize;

	}

	public long getMemoryAvailable() {
		File root = Environment.getDataDirectory();
		StatFs sf = new StatFs(root.getPath());
		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();
		// Counts only the blocks available to non-root processes, which can be fewer than the free
		// blocks.
		long availablesize=blockSize * availCount;  
		Formatter.formatFileSize(mContext,availablesize);          
		return availablesize;

	}
}
