package com.android.lbzj.cache;

import com.android.lbzj.cache.exception.CacheException;

/**
 * CacheManager 的回调，在主线程调用，每次 register 只回调一次。
 */
public interface OnCacheListener {

	/** result：ResType.api 为响应文本（String），ResType.image 为 BitmapDrawable */
	void onCacheSuccess(int requestId, RequestInfo requestInfo, Object result);

	void onCacheFailed(int requestId, RequestInfo requestInfo, CacheException ex);
}
