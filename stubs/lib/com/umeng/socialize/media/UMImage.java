// Stand-in for the Umeng share SDK's UMImage: holds a bitmap or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UMImage {

    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    private final Context mContext;
    private final int mResId;
    private Bitmap mBitmap;

    public UMImage(Context context, int resId) {
        mContext = context.getApplicationContext();
        mResId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mContext = context.getApplicationContext();
        mResId = 0;
        mBitmap = bitmap;
    }

    public int getResId() {
        return mResId;
    }

    /** The bitmap handed in, or the resource decoded (null if it is not a bitmap). */
    public Bitmap getBitmap() {
        if (mBitmap == null && mResId != 0) {
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), mResId);
        }
        return mBitmap;
    }
}
