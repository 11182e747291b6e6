package com.android.lbzj;

import android.app.Application;

/**
 * 应用入口，保存全局实例。
 */
public class MarketApplication extends Application {

    private static MarketApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static MarketApplication getInstance() {
        return sInstance;
    }
}
