package com.android.lbzj;

import android.app.Application;
import android.liqu.market.model.Patch;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口，保存全局实例。
 */
public class MarketApplication extends Application {

    private static MarketApplication sInstance;

    /**
     * 增量升级补丁，按包名保存
     */
    private final Map<String, Patch> mPatchMap = new HashMap<String, Patch>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static MarketApplication getInstance() {
        return sInstance;
    }

    /**
     * 获取某个包的补丁数据，没有时返回 null
     */
    public Patch getPatch(String packageName) {
        return mPatchMap.get(packageName);
    }
}
