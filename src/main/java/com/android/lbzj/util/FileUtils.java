/*
 * A static helper that hands an APK file to the system package installer through an ACTION_VIEW
 * intent.
 */
package com.android.lbzj.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件相关操作
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * 调起系统安装器安装 apk；7.0 起经 FileProvider（<包名>.share）提供文件
	 */
	public static void install(Activity activity, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".share", apk);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apk);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
