package android.liqucn.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public final class DeviceUtil {

	private DeviceUtil() {
	}

	/** 屏幕区域：right 为宽，bottom 为高（像素） */
	public static Rect getScreenRect(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
	}
}
