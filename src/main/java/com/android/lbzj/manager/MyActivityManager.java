/*
 * Keeps the current activity in an eagerly created singleton behind a weak reference, so the
 * stored activity can still be garbage collected after it is destroyed.
 */
package com.android.lbzj.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前显示的 Activity（BaseActivity 在 onResume 时设置）
 */
public class MyActivityManager {

	private static final MyActivityManager sInstance = new MyActivityManager();

	private WeakReference<Activity> mCurrentActivity;

	private MyActivityManager() {
	}

	public static MyActivityManager getInstance() {
		return sInstance;
	}

	/** @return 没有记录或已被回收时为 null */
	public Activity getCurrentActivity() {
		return mCurrentActivity == null ? null : mCurrentActivity.get();
	}

	public void setCurrentActivity(Activity activity) {
		// Each call replaces the previous reference, and passing null clears it.
		mCurrentActivity = new WeakReference<Activity>(activity);
	}
}
