package android.liqucn.util;

import android.liqu.market.Constants;
import android.util.Log;

/**
 * 日志输出，消息可以为 null。
 */
public final class LQLog {

	private LQLog() {
	}

	public static void logD(String msg) {
		Log.d(Constants.TAG, String.valueOf(msg));
	}

	public static void logW(String msg) {
		Log.w(Constants.TAG, String.valueOf(msg));
	}

	public static void logE(String msg) {
		Log.e(Constants.TAG, String.valueOf(msg));
	}

	public static void logE(String msg, Throwable tr) {
		Log.e(Constants.TAG, String.valueOf(msg), tr);
	}
}
