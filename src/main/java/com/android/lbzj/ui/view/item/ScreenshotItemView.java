/*
 * Shows one screenshot from ImageCache, or a default placeholder when no bitmap is available. When
 * isLandscape is set, the image is turned 90 degrees before display. Exactly one of the two child
 * views is visible after each setData call.
 */
package com.android.lbzj.ui.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.lbzj.R;
import com.android.lbzj.cache.ImageCache;
import com.android.lbzj.util.ImageUtil;

public class ScreenshotItemView extends RelativeLayout {
    private ImageView mScreenshotImageView;
    private View mDefaultImageView;

    public ScreenshotItemView(Context context) {
        super(context);
        initScreenshotItemView();
    }

    private void initScreenshotItemView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.screenshot_item, this);
        mScreenshotImageView = (ImageView) findViewById(R.id.screenshot_item_image);
        mDefaultImageView = findViewById(R.id.default_itme_image);
    }

    public void setData(String url, ImageCache.OnIconLoadCompleteListener listener,
            boolean isLandscape) {
        // A null result leads to the placeholder branch below. The listener is handed to the cache
        // together with the URL.
        Drawable drawable = ImageCache.get(getContext(), url, listener);
        if (drawable != null && isLandscape) { //横屏时旋转
            // The cast assumes the cache returns a BitmapDrawable. Any other Drawable type would
            // throw ClassCastException here and at the second cast below.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            bitmap = ImageUtil.rotate(bitmap, 90, false);
            drawable = new BitmapDrawable(bitmap);
        }

        if (drawable != null) {
            // The drawable can exist while holding no bitmap, so that case also falls back to the
            // placeholder.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
            	mDefaultImageView.setVisibility(View.GONE);
            	mScreenshotImageView.setVisibility(View.VISIBLE);
                mScreenshotImageView.setImageBitmap(bitmap);
                mScreenshotImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Only the bitmap goes to the ImageView, so the drawable's callback is cleared
                // rather than left attached.
                drawable.setCallback(null);
            } else {
            	mDefaultImageView.setVisibility(View.VISIBLE);
            	mScreenshotImageView.setVisibility(View.GONE);
            }
        } else {
        	mDefaultImageView.setVisibility(View.VISIBLE);
        	mScreenshotImageView.setVisibility(View.GONE);
        }
    }
}
