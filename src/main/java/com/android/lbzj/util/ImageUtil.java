/*
 * Rotates a bitmap with a Matrix and can free the source bitmap.
 */
package com.android.lbzj.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片处理
 */
public final class ImageUtil {

	private ImageUtil() {
	}

	/**
	 * 把图片旋转 degrees 度；recycle 为 true 时回收原图
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees, boolean recycle) {
		// Null input and whole turns such as 0, 360 or -720 return the input itself, and recycle
		// is ignored for them.
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap can return the same object, so recycling is skipped then to avoid freeing
		// the result.
		if (recycle && rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}
}
