/*
 * Loads a network image into an ImageView through ImageCache. The view's tag guards a reused view
 * from receiving an earlier request's image.
 */
package com.android.lbzj.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.lbzj.cache.ImageCache;

/**
 * 通过 ImageCache 给 ImageView 加载网络图片
 */
public class ImageLoaderHelper {

	/**
	 * 已缓存的图片直接显示；否则加载完成后显示在 view 上（view 已改显其他地址时不覆盖），
	 * 再通知 listener（可为 null）
	 */
	public static void displayListImage(final String url, final ImageView view,
			final ImageCache.OnIconLoadCompleteListener listener) {
		// The tag holds the latest url requested for this view. If a list row is reused for
		// another url before the load ends, the tag no longer matches and the late drawable is not
		// shown, but the caller's listener is still told.
		view.setTag(url);
		Drawable d = ImageCache.get(view.getContext(), url, new ImageCache.OnIconLoadCompleteListener() {
			@Override
			public void onLoadComplete(String key, boolean success, Drawable drawable) {
				if (success && url.equals(view.getTag())) {
					view.setImageDrawable(drawable);
				}
				if (listener != null) {
					listener.onLoadComplete(key, success, drawable);
				}
			}
		});
		if (d != null) {
			view.setImageDrawable(d);
		}
	}
}
