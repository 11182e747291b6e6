package com.android.lbzj;

import android.content.Context;
import android.liqu.market.model.Config;

import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.cache.CacheManager;
import com.android.lbzj.cache.OnCacheListener;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.exception.CacheException;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务端下发的引流配置（op=get_extrac_config），第一次取实例时请求一次。
 */
public class Configs implements OnCacheListener {

    private static Configs sInstance;

    private volatile Config mConfig;

    private Configs(Context context) {
        CacheManager.getInstance(context).register(0, ApiRequest.getConfigRequest(), this);
    }

    public static synchronized Configs getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Configs(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * 检查更新时要过滤掉的包名前缀；配置未取到时为空列表
     */
    public List<String> getFilterList() {
        Config config = mConfig;
        if (config == null || config.mFilter == null) {
            return new ArrayList<String>();
        }
        return config.mFilter;
    }

    @Override
    public void onCacheSuccess(int requestId, RequestInfo requestInfo, Object result) {
        Config config = ApiResponse.getConfig((String) result);
        if (config != null) {
            mConfig = config;
        }
    }

    @Override
    public void onCacheFailed(int requestId, RequestInfo requestInfo, CacheException ex) {
    }
}
