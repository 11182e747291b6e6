package android.liqu.market.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.android.lbzj.util.Utils;

/**
 * 安装包与已安装应用的信息
 */
public final class ApkUtil {

	private ApkUtil() {
	}

	/** 本应用的 versionCode */
	public static int getVersionCode(Context context) {
		return getVersionCode(context, context.getPackageName());
	}

	/** 已安装应用的 versionCode，未安装时为 -1 */
	public static int getVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e) {
			return -1;
		}
	}

	/** 本应用的 versionName，取不到时为 "" */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	/** 安装包文件的图标，失败时为 null */
	public static Drawable getApkFileIcon(Context context, String apkPath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
			if (info == null || info.applicationInfo == null) {
				return null;
			}
			info.applicationInfo.sourceDir = apkPath;
			info.applicationInfo.publicSourceDir = apkPath;
			return info.applicationInfo.loadIcon(pm);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isSystemApp(ApplicationInfo info) {
		return Utils.isPreloaded(info);
	}
}
