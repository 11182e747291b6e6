// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// a chart of bars, candles and lines over one index-based x axis. It draws its data plainly,
// zooms and pans through the view port's touch matrix (telling the gesture listener), and a tap
// highlights the nearest entry (telling the selection listener).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Collections;
import java.util.List;

/**
 * Every data set is scaled to one shared y range here, worked out in prepare() from the right
 * axis's top and bottom space and the right axis's minimum (else the left one's). MPAndroidChart
 * instead keeps a separate range for each y axis and places each set by the axis it depends on.
 */
public class CombinedChart extends Chart {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mScaleXEnabled = true, mScaleYEnabled = true, mDragEnabled = true;
    private boolean mDrawBorders, mAutoScaleMinMax;
    private float mBorderWidth = 1f;
    private int mBorderColor = Color.BLACK;
    /** The y range shown and the visible x indices, set by prepare(). */
    private float mYMin, mYMax;
    private int mFrom, mTo;
    private Float mPendingMoveX;
    private MotionEvent mCurrentEvent;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float[] mValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public CombinedChart(Context context) {
        this(context, null);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only taps, drags and pinches are handled. There is no double-tap listener, so a double
        // tap does not zoom in as it does by default in MPAndroidChart.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performHighlight(getHighlightByTouchPoint(e.getX(), e.getY()));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mDragEnabled || mScaleDetector.isInProgress() || e2.getPointerCount() > 1) {
                    return false;
                }
                float dx = -distanceX, dy = mScaleYEnabled ? -distanceY : 0f;
                mViewPortHandler.getMatrixTouch().postTranslate(dx, dy);
                mViewPortHandler.limitTransAndScale();
                invalidate();
                if (mGestureListener != null) {
                    mGestureListener.onChartTranslate(e2, dx, dy);
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleXEnabled && !mScaleYEnabled) {
                    return true;
                }
                float f = detector.getScaleFactor();
                float sx = mScaleXEnabled ? f : 1f, sy = mScaleYEnabled ? f : 1f;
                RectF c = mViewPortHandler.getContentRect();
                mViewPortHandler.getMatrixTouch().postScale(sx, sy, detector.getFocusX() - c.left, detector.getFocusY() - c.top);
                mViewPortHandler.limitTransAndScale();
                invalidate();
                if (mGestureListener != null) {
                    mGestureListener.onChartScale(mCurrentEvent, sx, sy);
                }
                return true;
            }
        });
    }

    public void setData(CombinedData data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /** When on, the y range follows the visible entries; otherwise it covers all of them. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
        invalidate();
    }

    /** Scrolls so that this x index is at the left edge, as far as the content allows. */
    public void moveViewToX(float xIndex) {
        prepare();
        RectF c = mViewPortHandler.getContentRect();
        if (c.width() <= 0 || count() == 0) {
            mPendingMoveX = xIndex;
            return;
        }
        mPendingMoveX = null;
        Matrix m = mViewPortHandler.getMatrixTouch();
        m.getValues(mValues);
        mValues[Matrix.MTRANS_X] = -xIndex * c.width() / count() * mValues[Matrix.MSCALE_X];
        m.setValues(mValues);
        mViewPortHandler.limitTransAndScale();
        invalidate();
    }

    /**
     * The entry of a highlightable set at the x index under pixel x that lies nearest to pixel y,
     * with touchY = y and touchYValue = the y value at y; null without such an entry.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        prepare();
        if (count() == 0) {
            return null;
        }
        int index = indexAt(x);
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        List<ChartData> all = allData();
        for (int d = 0; d < all.size(); d++) {
            List<DataSet<?>> sets = all.get(d).getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                Entry e = sets.get(s).isHighlightEnabled() ? sets.get(s).getEntryForXIndex(index) : null;
                if (e != null && !Float.isNaN(e.getVal()) && Math.abs(yPx(e.getVal()) - y) < bestDist) {
                    bestDist = Math.abs(yPx(e.getVal()) - y);
                    best = new Highlight(index, e.getVal(), d, s);
                }
            }
        }
        if (best != null) {
            best.setTouchY(y);
            best.setTouchYValue(valueAt(y));
        }
        return best;
    }

    /** A tap on nothing, or on the x index already highlighted, clears the selection. */
    private void performHighlight(Highlight h) {
        Highlight last = mIndicesToHighlight == null ? null : mIndicesToHighlight[0];
        // MPAndroidChart clears only when the new highlight equals the last one made by touch
        // (same x index and data set). This compares x indices alone, and against whatever
        // highlight is shown, including one set through highlightValues.
        if (h == null || (last != null && last.getXIndex() == h.getXIndex())) {
            highlightValues(null);
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            highlightValues(new Highlight[]{h});
            if (mSelectionListener != null) {
                Entry e = allData().get(h.getDataIndex()).getDataSets().get(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
                mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mCurrentEvent = event;
        prepare();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepare();
    }

    private List<ChartData> allData() {
        return mData instanceof CombinedData ? ((CombinedData) mData).getAllData() : Collections.<ChartData>emptyList();
    }

    private int count() {
        return mData == null ? 0 : mData.getXValCount();
    }

    private float textSize() {
        return dp(10f);
    }

    /** Lays out the plot area, limits the touch matrix and works out the visible indices and y range. */
    private void prepare() {
        float bottom = mXAxis.isDrawLabelsEnabled() ? textSize() + dp(4f) : 0f;
        mViewPortHandler.setContentRect(dp(mMinOffset + mExtraLeft), dp(mMinOffset + mExtraTop),
                getWidth() - dp(mMinOffset + mExtraRight), getHeight() - dp(mMinOffset + mExtraBottom) - bottom);
        mViewPortHandler.limitTransAndScale();
        if (mPendingMoveX != null && mViewPortHandler.getContentRect().width() > 0 && count() > 0) {
            float pending = mPendingMoveX;
            mPendingMoveX = null;
            moveViewToX(pending);
        }
        int n = count();
        RectF c = mViewPortHandler.getContentRect();
        mFrom = mAutoScaleMinMax ? indexAt(c.left) : 0;
        mTo = mAutoScaleMinMax ? indexAt(c.right - 0.01f) : n - 1;
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ChartData d : allData()) {
            for (DataSet<?> set : d.getDataSets()) {
                for (Entry e : set.getYVals()) {
                    if (e.getXIndex() < mFrom || e.getXIndex() > mTo || Float.isNaN(e.getVal())) {
                        continue;
                    }
                    float lo = e.getVal(), hi = lo;
                    if (e instanceof CandleEntry) {
                        lo = ((CandleEntry) e).getLow();
                        hi = ((CandleEntry) e).getHigh();
                    } else if (set instanceof BarDataSet) {
                        lo = Math.min(lo, 0f);
                        hi = Math.max(hi, 0f);
                    }
                    min = Math.min(min, lo);
                    max = Math.max(max, hi);
                }
            }
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        } else if (min == max) {
            float d = max == 0f ? 1f : Math.abs(max) * 0.05f;
            min -= d;
            max += d;
        }
        float range = max - min;
        max += range * mAxisRight.getSpaceTop() / 100f;
        min -= range * mAxisRight.getSpaceBottom() / 100f;
        Float fixed = mAxisRight.getAxisMinValue() != null ? mAxisRight.getAxisMinValue() : mAxisLeft.getAxisMinValue();
        if (fixed != null) {
            min = fixed;
            max = Math.max(max, min + 1f);
        }
        mYMin = min;
        mYMax = max;
    }

    /** The pixel x of the centre of an x index. */
    protected float xPx(float index) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + (index + 0.5f) * c.width() / Math.max(1, count()) * mViewPortHandler.getScaleX() + mViewPortHandler.getTransX();
    }

    private int indexAt(float px) {
        RectF c = mViewPortHandler.getContentRect();
        float rel = (px - c.left - mViewPortHandler.getTransX()) / mViewPortHandler.getScaleX();
        int i = (int) Math.floor(rel * count() / Math.max(1f, c.width()));
        return Math.max(0, Math.min(count() - 1, i));
    }

    private float yPx(float value) {
        RectF c = mViewPortHandler.getContentRect();
        return c.top + (mYMax - value) / (mYMax - mYMin) * c.height() * mViewPortHandler.getScaleY() + mViewPortHandler.getTransY();
    }

    private float valueAt(float py) {
        RectF c = mViewPortHandler.getContentRect();
        float rel = (py - c.top - mViewPortHandler.getTransY()) / mViewPortHandler.getScaleY();
        return mYMax - rel / Math.max(1f, c.height()) * (mYMax - mYMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        prepare();
        RectF c = mViewPortHandler.getContentRect();
        mPaint.setTextSize(textSize());
        drawYAxis(canvas, mAxisLeft, c);
        drawYAxis(canvas, mAxisRight, c);
        if (count() > 0) {
            canvas.save();
            canvas.clipRect(c);
            for (ChartData d : allData()) {
                for (DataSet<?> set : d.getDataSets()) {
                    if (set instanceof BarDataSet) {
                        drawBars(canvas, (BarDataSet) set, c);
                    } else if (set instanceof CandleDataSet) {
                        drawCandles(canvas, (CandleDataSet) set, c);
                    } else if (set instanceof LineDataSet) {
                        drawLine(canvas, (LineDataSet) set);
                    }
                }
            }
            drawHighlights(canvas, c);
            canvas.restore();
            drawXLabels(canvas, c);
        }
        if (mDrawBorders) {
            stroke(mBorderColor, dp(mBorderWidth));
            canvas.drawRect(c, mPaint);
        }
        drawMarkers(canvas);
    }

    private void stroke(int color, float width) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        mPaint.setPathEffect(null);
    }

    /** Grid lines and labels at labelCount evenly spaced values; labels sit inside the plot. */
    private void drawYAxis(Canvas canvas, YAxis axis, RectF c) {
        int n = axis.getLabelCount();
        for (int k = 0; k < n; k++) {
            float v = n == 1 ? mYMax : mYMin + (mYMax - mYMin) * k / (n - 1);
            float y = yPx(v);
            if (y < c.top - 1 || y > c.bottom + 1) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                stroke(Color.LTGRAY, 1f);
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                mPath.reset();
                mPath.moveTo(c.left, y);
                mPath.lineTo(c.right, y);
                canvas.drawPath(mPath, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(axis.getTextColor());
                // two decimals, more when the range is below 1 (e.g. 6 for a range of 0.0001)
                int decimals = (int) Math.max(2, Math.ceil(-Math.log10(mYMax - mYMin)) + 2);
                String text = axis.getFormattedLabel(v, decimals);
                boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
                // The axis's label position setting is never read, so labels always sit inside the
                // plot, whereas MPAndroidChart draws y labels outside it by default.
                float x = left ? c.left + dp(2f) : c.right - dp(2f) - mPaint.measureText(text);
                canvas.drawText(text, x, Math.max(y - dp(2f), c.top + textSize()), mPaint);
            }
        }
    }

    private void drawBars(Canvas canvas, BarDataSet set, RectF c) {
        float slot = c.width() / count() * mViewPortHandler.getScaleX();
        float half = slot * (1f - set.getBarSpacePercent() / 100f) / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() < mFrom || e.getXIndex() > mTo || Float.isNaN(e.getVal())) {
                continue;
            }
            float x = xPx(e.getXIndex());
            mPaint.setColor(set.getBarColor(e.getVal()));
            canvas.drawRect(x - half, yPx(Math.max(e.getVal(), 0f)), x + half, yPx(Math.min(e.getVal(), 0f)), mPaint);
        }
    }

    private void drawCandles(Canvas canvas, CandleDataSet set, RectF c) {
        float half = c.width() / count() * mViewPortHandler.getScaleX() * 0.4f;
        for (CandleEntry e : set.getYVals()) {
            if (e.getXIndex() < mFrom || e.getXIndex() > mTo) {
                continue;
            }
            float x = xPx(e.getXIndex());
            float top = yPx(Math.max(e.getOpen(), e.getClose())), bottom = yPx(Math.min(e.getOpen(), e.getClose()));
            stroke(set.getCandleColor(e, true), dp(set.getShadowWidth()));
            if (set.getShowCandleBar()) {
                canvas.drawLine(x, yPx(e.getHigh()), x, top, mPaint);
                canvas.drawLine(x, bottom, x, yPx(e.getLow()), mPaint);
                stroke(set.getCandleColor(e, false), dp(1f));
                mPaint.setStyle(set.getCandleStyle(e));
                canvas.drawRect(x - half, top, x + half, Math.max(bottom, top + 1f), mPaint);
            } else {
                canvas.drawLine(x, yPx(e.getHigh()), x, yPx(e.getLow()), mPaint);
            }
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        mPath.reset();
        boolean started = false;
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() < mFrom - 1 || e.getXIndex() > mTo + 1 || Float.isNaN(e.getVal())) {
                continue;
            }
            if (started) {
                mPath.lineTo(xPx(e.getXIndex()), yPx(e.getVal()));
            } else {
                mPath.moveTo(xPx(e.getXIndex()), yPx(e.getVal()));
                started = true;
            }
        }
        stroke(set.getColor(), dp(set.getLineWidth()));
        canvas.drawPath(mPath, mPaint);
    }

    /** A vertical line at each highlighted x index, and a horizontal one where the set asks for it. */
    private void drawHighlights(Canvas canvas, RectF c) {
        if (mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h == null || h.getXIndex() < 0 || h.getXIndex() >= count()) {
                continue;
            }
            List<ChartData> all = allData();
            DataSet<?> set = h.getDataIndex() >= 0 && h.getDataIndex() < all.size() ? all.get(h.getDataIndex()).getDataSetByIndex(h.getDataSetIndex()) : null;
            stroke(set != null ? set.getHighLightColor() : Color.GRAY, dp(set != null ? set.getHighlightLineWidth() : 1f));
            float x = xPx(h.getXIndex());
            canvas.drawLine(x, c.top, x, c.bottom, mPaint);
            if (set != null && set.isHorizontalHighlightIndicatorEnabled() && !Float.isNaN(h.getValue())) {
                canvas.drawLine(c.left, yPx(h.getValue()), c.right, yPx(h.getValue()), mPaint);
            }
        }
    }

    /** Four x labels spread over the visible indices, kept inside the view. */
    private void drawXLabels(Canvas canvas, RectF c) {
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        int from = indexAt(c.left), to = indexAt(c.right - 0.01f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mXAxis.getTextColor());
        // This always draws four labels, one at each third of the visible indices, where
        // MPAndroidChart spaces x labels by their measured width and skip setting. With one
        // visible index, all four are the same label drawn on top of each other.
        for (int k = 0; k < 4; k++) {
            int i = from + (to - from) * k / 3;
            String text = mData.getXVals().get(i);
            float w = mPaint.measureText(text);
            float x = Math.max(0f, Math.min(getWidth() - w, xPx(i) - w / 2f));
            canvas.drawText(text, x, c.bottom + textSize() + dp(2f), mPaint);
        }
    }
}
