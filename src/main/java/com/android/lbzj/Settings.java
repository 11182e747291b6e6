/*
 * Keeps an in-memory copy of the app's user preferences from the default SharedPreferences, so
 * reads cost only a field access. The single instance is built on the first getInstance call. It
 * loads every value in sync() and registers itself as a change listener. Each setter only commits
 * a new value to the store, and the cached field is refreshed afterwards when
 * onSharedPreferenceChanged receives that key. Every key has a default that is used whenever the
 * stored value is absent, both on load and on change, and writes made elsewhere to these keys
 * reach the cache the same way.
 */
package com.android.lbzj;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Allowed values for the download path preference; setDownloadPath does not check that its
     * argument is one of them.
     */
    public static final String VALUE_DOWNLOAD_PATH_SDCARD = "sdcard";
    public static final String VALUE_DOWNLOAD_PATH_PHONE = "phone";

    /**
     * Keys in the default preference store; onSharedPreferenceChanged matches them with equals, so
     * any other writer of the same store must use exactly these strings for the cache to follow
     * its changes.
     */
    private static final String KEY_SHOW_IMAGE = "show_image";
    private static final String KEY_DOWNLOAD_PATH = "download_path";
    private static final String KEY_DOWNLOAD_COMPLETE_PLAY_SOUND = "download_complete_play_sound";
    private static final String KEY_DOWNLOAD_COMPLETE_START_INSTALL = "download_complete_start_install";
    private static final String KEY_DOWNLOAD_IN_WIFI = "download_in_wifi";
    private static final String KEY_AUTO_UPDATE = "auto_update";
    private static final String KEY_INSTALL_COMPLETE_DELETE_APK = "install_complete_delete_apk";
    private static final String KEY_AUTO_INSTALL = "auto_install";
    private static final String KEY_ROOT_AUTO_INSTALL_UNINSTALL = "install_auto";
    private static final String KEY_DOWNLOAD_CONCURRENT_NUM = "concurrent_download_num";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_NOTIFICATION_VERSION_UPDATE = "version_update_notify";
    private static final String CURRENCY = "currency";

    /**
     * Defaults returned when a key is absent, both by sync() and by onSharedPreferenceChanged, so
     * a removed key falls back to the same value as one that was never set.
     */
    private static final boolean DEFAULT_SHOW_IMAGE = true;
    public static final String DEFAULT_DOWNLOAD_PATH = VALUE_DOWNLOAD_PATH_SDCARD;
    private static final boolean DEFAULT_DOWNLOAD_COMPLETE_PLAY_SOUND = true;
    private static final boolean DEFAULT_DOWNLOAD_COMPLETE_START_INSTALL = true;
    private static final boolean DEFAULT_DOWNLOAD_IN_WIFI = true;
    private static final boolean DEFAULT_AUTO_UPDATE = false;
    private static final boolean DEFAULT_INSTALL_COMPLETE_DELETE_APK = true;
    private static final boolean DEFAULT_AUTO_INSTALL = false;
    private static final boolean DEFAULT_ROOT_AUTO_INSTALL_UNINSTALL = false;
    /**
     * Default number of concurrent downloads; nothing here bounds the stored value, so zero or a
     * negative number passes through unchanged.
     */
    private static final int DEFAULT_DOWNLOAD_CONCURRENT_NUM = 3;
    private static final boolean DEFAULT_NIGHT_MODE = false;
    private static final boolean DEFAULT_NOTIFICATION_VERSION_UPDATE = true;
    /**
     * isDollar compares against this same constant, so a currency that was never set counts as
     * dollar.
     */
    private static final String DEFAULT_CURRENCY = "dollar";

    /**
     * Store read by sync() and written by every setter; the listener reads back from this field
     * rather than from its callback argument.
     */
    private final SharedPreferences mPreferences;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile Settings sInstance;
    /**
     * Cached copies of each preference; only sync() and onSharedPreferenceChanged write them,
     * never the setters.
     */
    private boolean mShowImage;
    private String mDownloadPath;
    private boolean mDownloadCompletePlaySound;
    private boolean mDownloadCompleteStartInstall;
    private boolean mDownloadInWifi;
    private boolean mAutoUpdate;
    private boolean mInstallCompleteDeleteApk;
    private boolean mAutoInstall;
    private boolean mRootAutoInstallUninstall;
    private int mDownloadConcurrentNum;
    private boolean mNightMode;
    private boolean mNotificationVersionUpdate;
    private String mCurrency;

    /**
     * The first null check skips locking once the instance exists, and the second check inside the
     * lock stops two threads that both saw null from building two instances. Only the application
     * context is passed on, so the static field keeps no activity alive.
     */
    public static Settings getInstance(Context context) {
        if (sInstance == null) {
            synchronized (Settings.class) {
                if (sInstance == null) {
                    sInstance = new Settings(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private Settings(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Runs in the constructor so every field is filled before getInstance returns the
        // instance.
        sync();
    }

    private void sync() {
        // The listener is registered before the reads, so a change committed after this point
        // still reaches the cache through the callback. Each absent key yields its default: on an
        // empty store the concurrent count is 3, the download path is sdcard and the currency is
        // dollar.
        mPreferences.registerOnSharedPreferenceChangeListener(this);

        mShowImage = mPreferences.getBoolean(KEY_SHOW_IMAGE, DEFAULT_SHOW_IMAGE);
        mDownloadPath = mPreferences.getString(KEY_DOWNLOAD_PATH, DEFAULT_DOWNLOAD_PATH);
        mDownloadCompletePlaySound = mPreferences.getBoolean(KEY_DOWNLOAD_COMPLETE_PLAY_SOUND,
                DEFAULT_DOWNLOAD_COMPLETE_PLAY_SOUND);
        mDownloadCompleteStartInstall = mPreferences.getBoolean(KEY_DOWNLOAD_COMPLETE_START_INSTALL,
                DEFAULT_DOWNLOAD_COMPLETE_START_INSTALL);
        mDownloadInWifi = mPreferences.getBoolean(KEY_DOWNLOAD_IN_WIFI, DEFAULT_DOWNLOAD_IN_WIFI);
        mAutoUpdate = mPreferences.getBoolean(KEY_AUTO_UPDATE, DEFAULT_AUTO_UPDATE);
        mInstallCompleteDeleteApk = mPreferences.getBoolean(KEY_INSTALL_COMPLETE_DELETE_APK,
                DEFAULT_INSTALL_COMPLETE_DELETE_APK);
        mAutoInstall = mPreferences.getBoolean(KEY_AUTO_INSTALL, DEFAULT_AUTO_INSTALL);
        mRootAutoInstallUninstall = mPreferences.getBoolean(KEY_ROOT_AUTO_INSTALL_UNINSTALL,
                DEFAULT_ROOT_AUTO_INSTALL_UNINSTALL);
        mDownloadConcurrentNum = mPreferences.getInt(KEY_DOWNLOAD_CONCURRENT_NUM,
                DEFAULT_DOWNLOAD_CONCURRENT_NUM);
        mNightMode = mPreferences.getBoolean(KEY_NIGHT_MODE, DEFAULT_NIGHT_MODE);
        mNotificationVersionUpdate = mPreferences.getBoolean(KEY_NOTIFICATION_VERSION_UPDATE,
                DEFAULT_NOTIFICATION_VERSION_UPDATE);
        mCurrency = mPreferences.getString(CURRENCY, DEFAULT_CURRENCY);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the one field named by key is re-read; unknown keys and a null key match no branch
        // and are ignored. A removed key reads back as its default: removing
        // concurrent_download_num sets the count to 3.
        if (KEY_DOWNLOAD_PATH.equals(key)) {
            mDownloadPath = mPreferences.getString(key, DEFAULT_DOWNLOAD_PATH);
        } else if (KEY_DOWNLOAD_COMPLETE_PLAY_SOUND.equals(key)) {
            mDownloadCompletePlaySound = mPreferences.getBoolean(key,
                    DEFAULT_DOWNLOAD_COMPLETE_PLAY_SOUND);
        } else if (KEY_DOWNLOAD_COMPLETE_START_INSTALL.equals(key)) {
            mDownloadCompleteStartInstall = mPreferences.getBoolean(key,
                    DEFAULT_DOWNLOAD_COMPLETE_START_INSTALL);
        } else if (KEY_DOWNLOAD_IN_WIFI.equals(key)) {
            mDownloadInWifi = mPreferences.getBoolean(key, DEFAULT_DOWNLOAD_IN_WIFI);
        } else if (KEY_AUTO_UPDATE.equals(key)) {
            mAutoUpdate = mPreferences.getBoolean(key, DEFAULT_AUTO_UPDATE);
        } else if (KEY_INSTALL_COMPLETE_DELETE_APK.equals(key)) {
            mInstallCompleteDeleteApk = mPreferences.getBoolean(key,
                    DEFAULT_INSTALL_COMPLETE_DELETE_APK);
        } else if (KEY_ROOT_AUTO_INSTALL_UNINSTALL.equals(key)) {
            mRootAutoInstallUninstall = mPreferences.getBoolean(key,
                    DEFAULT_ROOT_AUTO_INSTALL_UNINSTALL);
        } else if (KEY_DOWNLOAD_CONCURRENT_NUM.equals(key)) {
            mDownloadConcurrentNum = mPreferences.getInt(key, DEFAULT_DOWNLOAD_CONCURRENT_NUM);
        } else if (KEY_SHOW_IMAGE.equals(key)) {
            mShowImage = mPreferences.getBoolean(key, DEFAULT_SHOW_IMAGE);
        } else if (KEY_NIGHT_MODE.equals(key)) {
            mNightMode = mPreferences.getBoolean(key, DEFAULT_NIGHT_MODE);
        } else if (KEY_NOTIFICATION_VERSION_UPDATE.equals(key)) {
            mNotificationVersionUpdate = mPreferences.getBoolean(key,
                    DEFAULT_NOTIFICATION_VERSION_UPDATE);
        } else if (KEY_AUTO_INSTALL.equals(key)) {
            mAutoInstall = mPreferences.getBoolean(key, DEFAULT_AUTO_INSTALL);
        } else if (CURRENCY.equals(key)) {
            // Reads with the CURRENCY constant instead of key, which has the same string in this
            // branch.
            mCurrency = mPreferences.getString(CURRENCY, DEFAULT_CURRENCY);
        }
    }

    public boolean isDownloadCompletePlaySound() {
        return mDownloadCompletePlaySound;
    }

    /**
     * Setters only commit. The field changes when onSharedPreferenceChanged runs for this key, so
     * a getter reflects the new value only after that callback. commit() writes synchronously and
     * blocks the caller until the write finishes.
     */
    public void setDownloadCompletePlaySound(boolean complete) {
        mPreferences.edit().putBoolean(KEY_DOWNLOAD_COMPLETE_PLAY_SOUND, complete).commit();
    }

    public boolean isDownloadCompleteStartInstall() {
        return mDownloadCompleteStartInstall;
    }

    public void setDownloadCompleteStartInstall(boolean complete) {
        mPreferences.edit().putBoolean(KEY_DOWNLOAD_COMPLETE_START_INSTALL, complete).commit();
    }

    public boolean isDownloadInWifi() {
        return mDownloadInWifi;
    }

    public void setDownloadInWifi(boolean enable) {
        mPreferences.edit().putBoolean(KEY_DOWNLOAD_IN_WIFI, enable).commit();
    }

    public boolean isAutoUpdate() {
        return mAutoUpdate;
    }

    public void setAutoUpdate(boolean enable) {
        mPreferences.edit().putBoolean(KEY_AUTO_UPDATE, enable).commit();
    }

    public boolean isInstallCompleteDeleteApk() {
        return mInstallCompleteDeleteApk;
    }

    public void setInstallCompleteDeleteApk(boolean complete) {
        mPreferences.edit().putBoolean(KEY_INSTALL_COMPLETE_DELETE_APK, complete).commit();
    }

    public boolean isAutoInstall() {
        return mAutoInstall;
    }

    public void setAutoInstall(boolean enable) {
        mPreferences.edit().putBoolean(KEY_AUTO_INSTALL, enable).commit();
    }

    public boolean isRootAutoInstallUninstall() {
        return mRootAutoInstallUninstall;
    }

    public void setRootAutoInstallUninstall(boolean enable) {
        mPreferences.edit().putBoolean(KEY_ROOT_AUTO_INSTALL_UNINSTALL, enable).commit();
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }

    /**
     * The path is stored as given, with no check against VALUE_DOWNLOAD_PATH_SDCARD or
     * VALUE_DOWNLOAD_PATH_PHONE.
     */
    public void setDownloadPath(String path) {
        mPreferences.edit().putString(KEY_DOWNLOAD_PATH, path).commit();
    }

    public int getDownloadConcurrentNum() {
        return mDownloadConcurrentNum;
    }

    /**
     * No range check is made: 0 or -1 is stored and later returned unchanged.
     */
    public void setDownloadConcurrentNum(int concurrentNum) {
        mPreferences.edit().putInt(KEY_DOWNLOAD_CONCURRENT_NUM, concurrentNum).commit();
    }

    public boolean isShowImage() {
        return mShowImage;
    }

    public void setShowImage(boolean showImage) {
        mPreferences.edit().putBoolean(KEY_SHOW_IMAGE, showImage).commit();
    }

    public boolean isNightMode() {
        return mNightMode;
    }

    public void setNightMode(boolean nightMode) {
        mPreferences.edit().putBoolean(KEY_NIGHT_MODE, nightMode).commit();
    }

    public boolean isNotificationVersionUpdate() {
        return mNotificationVersionUpdate;
    }

    public void setNotificationVersionUpdate(boolean notificationVersionUpdate) {
        mPreferences.edit().putBoolean(KEY_NOTIFICATION_VERSION_UPDATE, notificationVersionUpdate)
                .commit();
    }

    public void setCurrency(String currency) {
        mPreferences.edit().putString(CURRENCY, currency).commit();
    }

    public String getCurrency() {
        return mCurrency;
    }

    /**
     * True only when the cached currency is exactly "dollar". For example, "Dollar" or "euro"
     * gives false, and a store with no currency set gives true.
     */
    public boolean isDollar() {
        return mCurrency.equals(DEFAULT_CURRENCY);
    }
}
