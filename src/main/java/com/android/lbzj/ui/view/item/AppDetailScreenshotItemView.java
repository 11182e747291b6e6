/*
 * Screenshot cell in the app detail view. setData stores the URL, a shared set of tapped URLs and
 * a load listener, then show chooses between the image and a tappable placeholder. An image is
 * requested only when the image setting is on or the URL is already in the set. Tapping the
 * placeholder adds the URL to the set and calls show again.
 */
package com.android.lbzj.ui.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.android.lbzj.cache.ImageCache;

import java.util.HashSet;

/**
 * 应用详情里的一张截图。关闭了图片显示时先显示占位，点一下才加载，点过的地址记在 clickShowUrlSet 里。
 */
public class AppDetailScreenshotItemView extends RelativeLayout {

    private ImageView mScreenshotImageView;
    private View mDefaultImageView;
    private String mUrl;
    /**
     * Owned by the caller and possibly shared across cells, so a tap on one URL also makes other
     * cells with that URL load it the next time they run show.
     */
    private HashSet<String> mClickShowUrlSet;
    private ImageCache.OnIconLoadCompleteListener mListener;

    public AppDetailScreenshotItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.screenshot_item, this);
        mScreenshotImageView = (ImageView) findViewById(R.id.screenshot_item_image);
        mDefaultImageView = findViewById(R.id.default_itme_image);
        mDefaultImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both are null until setData runs, so taps before then are ignored.
                if (mClickShowUrlSet != null && mUrl != null) {
                    mClickShowUrlSet.add(mUrl);
                    show();
                }
            }
        });
    }

    public void setData(String url, HashSet<String> clickShowUrlSet, ImageCache.OnIconLoadCompleteListener listener) {
        mUrl = url;
        mClickShowUrlSet = clickShowUrlSet;
        mListener = listener;
        show();
    }

    private void show() {
        Drawable drawable = null;
        if (Settings.getInstance(getContext()).isShowImage()
                || (mClickShowUrlSet != null && mClickShowUrlSet.contains(mUrl))) {
            // A null result leaves the placeholder showing; the caller's listener is passed
            // through to the cache.
            drawable = ImageCache.get(getContext(), mUrl, mListener);
        }
        mScreenshotImageView.setImageDrawable(drawable);
        mScreenshotImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Exactly one of the two views is visible, depending on whether a drawable was obtained.
        mScreenshotImageView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        mDefaultImageView.setVisibility(drawable != null ? View.GONE : View.VISIBLE);
    }
}
