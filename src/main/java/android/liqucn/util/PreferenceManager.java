package android.liqucn.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用自己的偏好存储（键见 UIConstants.PREF_*）。put* 同步提交，put*Asyn 异步提交。
 */
public final class PreferenceManager {

	private static final String PREF_NAME = "liqu_market";

	private static PreferenceManager sInstance;

	private final SharedPreferences mPreferences;

	private PreferenceManager(Context context) {
		mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PreferenceManager(context.getApplicationContext());
		}
		return sInstance;
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getInstance(context).getSharedBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getInstance(context).putSharedBoolean(key, value);
	}

	public int getSharedInt(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public long getSharedLong(String key, long defValue) {
		return mPreferences.getLong(key, defValue);
	}

	public boolean getSharedBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public String getSharedString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public void putSharedInt(String key, int value) {
		mPreferences.edit().putInt(key, value).commit();
	}

	public void putSharedBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).commit();
	}

	public void putSharedString(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}

	public void putSharedIntAsyn(String key, int value) {
		mPreferences.edit().putInt(key, value).apply();
	}

	public void putSharedLongAsyn(String key, long value) {
		mPreferences.edit().putLong(key, value).apply();
	}

	public void putSharedBooleanAsyn(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).apply();
	}
}
