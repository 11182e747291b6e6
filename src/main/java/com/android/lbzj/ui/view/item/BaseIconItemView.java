/*
 * A LinearLayout base for list rows that show an icon. Subclasses call setIcon, which asks
 * ImageCache for the drawable and shows a default one until the cache's listener reports the
 * finished load.
 */
package com.android.lbzj.ui.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lbzj.cache.ImageCache;

/**
 * 带图标的列表项基类
 */
public class BaseIconItemView extends LinearLayout {

    public BaseIconItemView(Context context) {
        super(context);
    }

    public BaseIconItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIconItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 显示图标：已缓存的直接显示，否则先显示默认图标，加载完成后由 listener 通知刷新
     */
    protected void setIcon(String url, ImageView target, Drawable defaultIcon,
            ImageCache.OnIconLoadCompleteListener listener) {
        // ImageCache.get gives null while the image is not cached. The listener is then the only
        // signal that the load ended, so the subclass must redraw or call setIcon again from it.
        Drawable icon = ImageCache.get(getContext(), url, listener);
        target.setImageDrawable(icon != null ? icon : defaultIcon);
    }
}
