package android.liqucn.util.codec;

import android.content.Context;

/**
 * dip 与像素换算。先用 new DensityUtil(context) 记下屏幕密度，再调用 dip2px。
 */
public class DensityUtil {

	private static float sDensity = 1f;

	public DensityUtil(Context context) {
		sDensity = context.getResources().getDisplayMetrics().density;
	}

	public static int dip2px(float dip) {
		return (int) (dip * sDensity + 0.5f);
	}
}
