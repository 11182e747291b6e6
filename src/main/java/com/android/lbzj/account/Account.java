/*
 * Holds the signed-in user's session in a private preferences file named account and mirrors it in
 * fields. It follows the same pattern as Settings: sync() loads every field and the change
 * listener refreshes single fields. login() stores the login type, token, expiry and extra data,
 * setUserInfo() stores the name, nickname and avatar, and logout() removes all of them. Both
 * login() and logout() first clear user-related cache entries through CacheManager. isLogin()
 * needs values from both login() and setUserInfo(), because it checks the token and the nickname.
 */
package com.android.lbzj.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.liqucn.util.StringUtil;

import com.android.lbzj.cache.CacheManager;

public final class Account implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The only login types login() accepts; any other value makes it store nothing.
     */
    public static final int LOGIN_TYPE_LIQU = 1;
    public static final int LOGIN_TYPE_SINA_WEIBO = 4;
    public static final int LOGIN_TYPE_QZONE = 5;

    /**
     * Public key names for user data; USER_NAME has the same string as PREF_USER_NAME.
     */
    public static final String CODE = "code";
    public static final String USER_ID = "user_id";
    public static final String USER_TEMP_ID = "user_temp_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_PHONE = "phone";
    public static final String USER_MODEL = "model";
    public static final String USER_LOGIN = "login";
    public static final String USER_PWD = "password";
    public static final String USER_HEAD_URL = "head_url";
    public static final String USER_SEX = "sex";
    public static final String USER_BIRTHDAY = "birthday";
    public static final String USER_QQ = "qq";
    public static final String USER_WEIBO = "weibo";
    public static final String USER_WEIXIN = "weixin";

    /**
     * Keys inside the account file; logout() removes exactly these seven.
     */
    private static final String PREF_LOGIN_TYPE = "login_type";
    private static final String PREF_TOKEN = "token";
    private static final String PREF_EXPIRES = "expires";
    private static final String PREF_EXTRA = "extra";
    private static final String PREF_USER_NAME = "user_name";
    private static final String PREF_USER_NIKENAME = "user_nikename";
    private static final String PREF_USER_HEADER_IMAGE = "user_header_image";

    /**
     * Selection string passed to CacheManager.cleanCache, with null as the second argument,
     * whenever the session changes.
     */
    private static final String WHERE_CLEAR_USER_DATA = "auth_level>=2";

    private final Context mContext;
    private final SharedPreferences mPreferences;
    private int mLoginType;// 登录类型：1、自己的服务器;4、新浪微博的登录;5、QQ空间的登录
    private String mToken;
    private String mExpires;
    private String mExtra;
    private String mUserName;
    private String mUserNikename;
    private String mUserHeaderImage;

    /**
     * Not volatile; getInstance assigns it only while holding the class lock.
     */
    private static Account sInstance;

    private Account(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        sync();
    }

    /**
     * Takes the lock on every call instead of using double-checked locking, so a lock is paid each
     * time but no volatile field is needed. Only the application context is stored.
     */
    public static Account getInstance(Context context) {
        synchronized (Account.class) {
            if (sInstance == null)
                sInstance = new Account(context.getApplicationContext());
        }
        return sInstance;
    }

    public String getToken() {
        return mToken;
    }

    public String getExpires() {
        return mExpires;
    }

    public String getExtra() {
        return mExtra;
    }

    /**
     * 获取用户的昵称
     */
    public String getUserNikeName() {
        return mUserNikename;
    }

    /**
     * 获取用户登录的ID
     */
    public String getUsername() {
        return mUserName;
    }

    /**
     * 用户的头像
     */
    public String getUserHeaderImage() {
        return mUserHeaderImage;
    }

    public int getLoginType() {
        return mLoginType;
    }

    /**
     * Unlike the Settings setters, this updates the fields at once as well as committing. The
     * listener then re-reads the same values.
     */
    public void setUserInfo(String username, String userNikeName, String userHeaderImage) {
        this.mUserName = username;
        this.mUserNikename = userNikeName;
        this.mUserHeaderImage = userHeaderImage;
        mPreferences.edit().putString(PREF_USER_NAME, mUserName)
                .putString(PREF_USER_NIKENAME, mUserNikename)
                .putString(PREF_USER_HEADER_IMAGE, userHeaderImage).commit();
    }

    /**
     * "登出" 或 重新"登录"时调用该函数清除和用户相关的一些缓存
     */
    private void cleanUserCache() {
        // Called first in both login() and logout(), so cached user data is discarded even when
        // login() then rejects its arguments.
        CacheManager.getInstance(mContext).cleanCache(WHERE_CLEAR_USER_DATA, null);
    }

    /**
     * 判定用户是否登录
     */
    public boolean isLogin() {
        // The token comes from login() and the nickname from setUserInfo(), so a login without
        // user info still reads as logged out.
        return StringUtil.isNotEmpty(mToken) && StringUtil.isNotEmpty(mUserNikename);
    }

    /**
     * 登录
     */
    public void login(int loginType, String token, String expires, String extra) {
        // Runs before the argument check, so an invalid call still clears the cache while leaving
        // the previous session stored.
        cleanUserCache();

        // login(2, "t", "e", null) fails the type check and login(1, "t", "", null) fails on the
        // empty expiry; neither stores anything. extra is not checked and may be null.
        if ((loginType == LOGIN_TYPE_LIQU || loginType == LOGIN_TYPE_SINA_WEIBO || loginType == LOGIN_TYPE_QZONE)
                && StringUtil.isNotEmpty(token) && StringUtil.isNotEmpty(expires)) {
            this.mLoginType = loginType;
            this.mToken = token;
            this.mExpires = expires;
            this.mExtra = extra;

            // The fields above are also re-read by the listener after commit, so both copies
            // agree.
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putInt(PREF_LOGIN_TYPE, mLoginType);
            editor.putString(PREF_TOKEN, mToken);
            editor.putString(PREF_EXPIRES, mExpires);
            editor.putString(PREF_EXTRA, mExtra);
            editor.commit();
        }
    }

    /**
     * 登出
     */
    public void logout() {
        cleanUserCache();

        // The fields are not cleared here; they fall back to 0 or null when the listener re-reads
        // each removed key.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(PREF_LOGIN_TYPE);
        editor.remove(PREF_TOKEN);
        editor.remove(PREF_EXPIRES);
        editor.remove(PREF_EXTRA);
        editor.remove(PREF_USER_NAME);
        editor.remove(PREF_USER_NIKENAME);
        editor.remove(PREF_USER_HEADER_IMAGE);
        editor.commit();
    }

    public void sync() {
        // Public, so callers can reload every field from the file. Each absent key gives 0 for the
        // login type and null for the strings.
        mPreferences.registerOnSharedPreferenceChangeListener(this);

        mLoginType = mPreferences.getInt(PREF_LOGIN_TYPE, 0);
        mToken = mPreferences.getString(PREF_TOKEN, null);
        mExpires = mPreferences.getString(PREF_EXPIRES, null);
        mExtra = mPreferences.getString(PREF_EXTRA, null);
        mUserName = mPreferences.getString(PREF_USER_NAME, null);
        mUserNikename = mPreferences.getString(PREF_USER_NIKENAME, null);
        mUserHeaderImage = mPreferences.getString(PREF_USER_HEADER_IMAGE, null);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null or empty key cannot match any preference name, so the method returns before the
        // comparisons.
        if (StringUtil.isEmpty(key))
            return;
        if (key.equals(PREF_LOGIN_TYPE))
            mLoginType = mPreferences.getInt(key, 0);
        else if (key.equals(PREF_TOKEN))
            mToken = mPreferences.getString(key, null);
        else if (key.equals(PREF_EXPIRES))
            mExpires = mPreferences.getString(key, null);
        else if (key.equals(PREF_EXTRA))
            mExtra = mPreferences.getString(key, null);
        else if (key.equals(PREF_USER_NAME))
            mUserName = mPreferences.getString(key, null);
        else if (key.equals(PREF_USER_NIKENAME))
            mUserNikename = mPreferences.getString(key, null);
        else if (key.equals(PREF_USER_HEADER_IMAGE))
            mUserHeaderImage = mPreferences.getString(key, null);
    }
}
