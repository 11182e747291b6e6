// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// the plot area and the touch matrix (zoom and pan) of a chart.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * The touch matrix acts on coordinates relative to the content's top-left corner: a point at
 * content-relative x is shown at left + x * scaleX + transX. Scales are kept between 1 and the
 * maximum (a maximum below 1 wins, as in the library, and narrows the content) and translations
 * so that content at least as wide as the plot area fills it.
 */
public class ViewPortHandler {
    private final Matrix mMatrixTouch = new Matrix();
    private final RectF mContentRect = new RectF();
    private final float[] mValues = new float[9];
    private float mMaxScaleX = Float.MAX_VALUE;

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
    }

    public void setMaximumScaleX(float max) {
        mMaxScaleX = max;
    }

    /** Takes over the matrix (e.g. from a coupled chart), limits it and redraws the chart. */
    public void refresh(Matrix matrix, View chart, boolean invalidate) {
        mMatrixTouch.set(matrix);
        limitTransAndScale();
        if (invalidate) {
            chart.invalidate();
        }
    }

    public void limitTransAndScale() {
        mMatrixTouch.getValues(mValues);
        float w = mContentRect.width(), h = mContentRect.height();
        float sx = Math.min(Math.max(1f, mValues[Matrix.MSCALE_X]), mMaxScaleX);
        float sy = Math.max(1f, mValues[Matrix.MSCALE_Y]);
        mValues[Matrix.MSCALE_X] = sx;
        mValues[Matrix.MSCALE_Y] = sy;
        mValues[Matrix.MTRANS_X] = Math.max(w - w * sx, Math.min(mValues[Matrix.MTRANS_X], 0f));
        mValues[Matrix.MTRANS_Y] = Math.max(h - h * sy, Math.min(mValues[Matrix.MTRANS_Y], 0f));
        mMatrixTouch.setValues(mValues);
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getScaleY() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_Y];
    }

    public float getTransX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MTRANS_X];
    }

    public float getTransY() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MTRANS_Y];
    }
}
