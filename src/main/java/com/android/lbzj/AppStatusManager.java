package com.android.lbzj;

/**
 * 应用状态：进程新建时为 {@link #STATUS_FORCE_KILLED}，经过欢迎页后为 {@link #STATUS_NORMAL}（WelcomeActivity 设置）。
 * 系统回收进程后恢复的界面据此判断是否要重新走启动流程。
 */
public class AppStatusManager {

    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 2;

    private static final AppStatusManager sInstance = new AppStatusManager();

    private volatile int mAppStatus = STATUS_FORCE_KILLED;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return sInstance;
    }

    public void setAppStatus(int appStatus) {
        mAppStatus = appStatus;
    }

    public int getAppStatus() {
        return mAppStatus;
    }
}
