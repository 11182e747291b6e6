/*
 * Serves images by URL from one process-wide memory LRU and starts at most one load per URL. get
 * returns a cached drawable at once; on a miss it returns null and queues the caller's listener in
 * sLoading. The first miss registers a request with CacheManager, and its callback stores the
 * drawable and notifies every waiting listener. sLoading is a plain HashMap, so get and the
 * callbacks must run on the same thread.
 */
package com.android.lbzj.cache;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.liqucn.util.StringUtil;
import android.util.LruCache;

import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.cache.exception.CacheException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片缓存。get 返回内存中已有的 BitmapDrawable；没有时返回 null，并通过
 * ApiRequest.getImageRequest 经 CacheManager 加载，完成后在主线程回调 listener。
 */
public final class ImageCache {

	public interface OnIconLoadCompleteListener {
		void onLoadComplete(String key, boolean success, Drawable d);
	}

	/**
	 * Budget is one eighth of the VM's max heap, counted in bytes through sizeOf; for example, a
	 * 256 MB heap allows 32 MB. The min guards the int cast.
	 */
	private static final LruCache<String, BitmapDrawable> sMemory = new LruCache<String, BitmapDrawable>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, BitmapDrawable value) {
			// A drawable with no bitmap still counts as 1.
			return value.getBitmap() == null ? 1 : value.getBitmap().getByteCount();
		}
	};

	/** 正在加载的地址及等待它的 listener（只在主线程访问） */
	private static final Map<String, List<OnIconLoadCompleteListener>> sLoading = new HashMap<String, List<OnIconLoadCompleteListener>>();

	private ImageCache() {
	}

	public static Drawable get(Context context, final String url, OnIconLoadCompleteListener listener) {
		if (StringUtil.isEmpty(url)) {
			return null;
		}
		BitmapDrawable drawable = sMemory.get(url);
		if (drawable != null) {
			return drawable;
		}
		List<OnIconLoadCompleteListener> listeners = sLoading.get(url);
		if (listeners != null) {
			// A listener already waiting on this URL is not added again, so it is called once.
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
			return null;
		}
		// A null listener still creates the entry, which marks the URL as loading so a later miss
		// does not start a second request.
		listeners = new ArrayList<OnIconLoadCompleteListener>();
		if (listener != null) {
			listeners.add(listener);
		}
		sLoading.put(url, listeners);
		CacheManager.getInstance(context).register(0, ApiRequest.getImageRequest(url), new OnCacheListener() {

			@Override
			public void onCacheSuccess(int requestId, RequestInfo requestInfo, Object result) {
				BitmapDrawable d = (BitmapDrawable) result;
				sMemory.put(url, d);
				// remove ends the pending state and hands back the waiting listeners, so a later
				// get hits sMemory instead.
				for (OnIconLoadCompleteListener l : sLoading.remove(url)) {
					l.onLoadComplete(url, true, d);
				}
			}

			@Override
			public void onCacheFailed(int requestId, RequestInfo requestInfo, CacheException ex) {
				for (OnIconLoadCompleteListener l : sLoading.remove(url)) {
					l.onLoadComplete(url, false, null);
				}
			}
		});
		return null;
	}
}
