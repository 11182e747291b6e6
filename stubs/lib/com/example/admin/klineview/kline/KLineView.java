// Stand-in for the K-line view library's KLineView: draws the candles it is given (with the
// highest and lowest price), and below them, when shown, the chosen deputy indicator
// (0 MACD, 1 KDJ, 2 RSI), which a worker ("quota") thread computes. No scrolling or zoom.
package com.example.admin.klineview.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

public class KLineView extends View {

    private static final int COLOR_UP = 0xFFE5484D;
    private static final int COLOR_DOWN = 0xFF1FAD6B;
    private static final int COLOR_TEXT = 0xFF999999;
    private static final int[] LINE_COLORS = {0xFFE6A23C, 0xFF3C8CE6, 0xFFB250D8};
    private static final String[] DEPUTY_NAMES = {"MACD(12,26,9)", "KDJ(9,3,3)", "RSI(6,12,24)"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<KData> mData = new ArrayList<>();
    private int mDeputyType;
    private boolean mDeputyShow;
    private Quota mQuota;
    private Thread mQuotaThread;

    public KLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void initKDataList(List<KData> list) {
        mData = new ArrayList<>(list);
        startQuotaThread();
        invalidate();
    }

    public void setDeputyPicShow(boolean show) {
        mDeputyShow = show;
        invalidate();
    }

    public void setDeputyImgType(int type) {
        mDeputyType = type;
        startQuotaThread();
    }

    public void cancelQuotaThread() {
        if (mQuotaThread != null) {
            mQuotaThread.interrupt();
            mQuotaThread = null;
        }
    }

    private void startQuotaThread() {
        cancelQuotaThread();
        mQuota = null;
        final List<KData> data = mData;
        final int type = mDeputyType;
        mQuotaThread = new Thread("quota") {
            @Override
            public void run() {
                final Quota quota = Quota.compute(data, type);
                final Thread self = this;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mQuotaThread == self) {
                            mQuota = quota;
                            mQuotaThread = null;
                            invalidate();
                        }
                    }
                });
            }
        };
        mQuotaThread.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mData.size();
        if (n == 0) {
            return;
        }
        float text = mPaint.getTextSize();
        float w = getWidth(), h = getHeight();
        float mainBottom = mDeputyShow ? h * 0.7f : h;
        float slot = w / n;
        double max = Double.NEGATIVE_INFINITY, min = Double.POSITIVE_INFINITY;
        for (KData d : mData) {
            max = Math.max(max, d.high);
            min = Math.min(min, d.low);
        }
        float top = text * 1.5f, bottom = mainBottom - text * 1.5f;
        double scale = max > min ? (bottom - top) / (max - min) : 0;
        mPaint.setStrokeWidth(1);
        for (int i = 0; i < n; i++) {
            KData d = mData.get(i);
            mPaint.setColor(d.close >= d.open ? COLOR_UP : COLOR_DOWN);
            float x = slot * (i + 0.5f);
            canvas.drawLine(x, (float) (bottom - (d.high - min) * scale), x, (float) (bottom - (d.low - min) * scale), mPaint);
            float bodyTop = (float) (bottom - (Math.max(d.open, d.close) - min) * scale);
            float bodyBottom = (float) (bottom - (Math.min(d.open, d.close) - min) * scale);
            canvas.drawRect(x - slot * 0.35f, bodyTop, x + slot * 0.35f, Math.max(bodyBottom, bodyTop + 1), mPaint);
        }
        mPaint.setColor(COLOR_TEXT);
        canvas.drawText(price(max), 2, text, mPaint);
        canvas.drawText(price(min), 2, mainBottom - text * 0.3f, mPaint);
        if (mDeputyShow) {
            canvas.drawLine(0, mainBottom, w, mainBottom, mPaint);
            canvas.drawText(DEPUTY_NAMES[Math.max(0, Math.min(2, mDeputyType))], 2, mainBottom + text * 1.2f, mPaint);
            if (mQuota != null) {
                drawQuota(canvas, mQuota, slot, mainBottom + text * 1.8f, h - 2);
            }
        }
    }

    /** A price label: seven significant digits (a float's precision), no trailing zeros, no exponent. */
    static String price(double v) {
        return new BigDecimal(v).round(new MathContext(7)).stripTrailingZeros().toPlainString();
    }

    private void drawQuota(Canvas canvas, Quota q, float slot, float top, float bottom) {
        double max = q.bars != null ? 0 : Double.NEGATIVE_INFINITY, min = -max;
        for (double[] line : q.lines) {
            for (double v : line) {
                if (!Double.isNaN(v)) {
                    max = Math.max(max, v);
                    min = Math.min(min, v);
                }
            }
        }
        if (q.bars != null) {
            for (double v : q.bars) {
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
        }
        if (!(max > min)) {
            return;
        }
        double scale = (bottom - top) / (max - min);
        if (q.bars != null) {
            float zero = (float) (bottom + min * scale);
            for (int i = 0; i < q.bars.length; i++) {
                mPaint.setColor(q.bars[i] >= 0 ? COLOR_UP : COLOR_DOWN);
                float x = slot * (i + 0.5f);
                canvas.drawLine(x, zero, x, (float) (bottom - (q.bars[i] - min) * scale), mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        for (int l = 0; l < q.lines.length; l++) {
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < q.lines[l].length; i++) {
                double v = q.lines[l][i];
                if (Double.isNaN(v)) {
                    started = false;
                    continue;
                }
                float x = slot * (i + 0.5f), y = (float) (bottom - (v - min) * scale);
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
            }
            mPaint.setColor(LINE_COLORS[l % LINE_COLORS.length]);
            canvas.drawPath(path, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Deputy indicator series: lines (NaN where undefined) and, for MACD, bars. */
    static class Quota {
        double[][] lines;
        double[] bars;

        static Quota compute(List<KData> data, int type) {
            int n = data.size();
            Quota q = new Quota();
            if (type == 1) {
                double[] k = new double[n], d = new double[n], j = new double[n];
                double pk = 50, pd = 50;
                for (int i = 0; i < n; i++) {
                    double hi = Double.NEGATIVE_INFINITY, lo = Double.POSITIVE_INFINITY;
                    for (int m = Math.max(0, i - 8); m <= i; m++) {
                        hi = Math.max(hi, data.get(m).high);
                        lo = Math.min(lo, data.get(m).low);
                    }
                    double rsv = hi > lo ? (data.get(i).close - lo) / (hi - lo) * 100 : 50;
                    pk = (2 * pk + rsv) / 3;
                    pd = (2 * pd + pk) / 3;
                    k[i] = pk;
                    d[i] = pd;
                    j[i] = 3 * pk - 2 * pd;
                }
                q.lines = new double[][]{k, d, j};
            } else if (type == 2) {
                int[] periods = {6, 12, 24};
                q.lines = new double[3][n];
                for (int p = 0; p < 3; p++) {
                    for (int i = 0; i < n; i++) {
                        double up = 0, down = 0;
                        for (int m = i - periods[p] + 1; m <= i && i >= periods[p]; m++) {
                            double change = data.get(m).close - data.get(m - 1).close;
                            up += Math.max(change, 0);
                            down += Math.max(-change, 0);
                        }
                        q.lines[p][i] = i < periods[p] ? Double.NaN : up + down == 0 ? 50 : up * 100 / (up + down);
                    }
                }
            } else {
                double[] dif = new double[n], dea = new double[n];
                q.bars = new double[n];
                double ema12 = 0, ema26 = 0;
                for (int i = 0; i < n; i++) {
                    double c = data.get(i).close;
                    ema12 = i == 0 ? c : (ema12 * 11 + c * 2) / 13;
                    ema26 = i == 0 ? c : (ema26 * 25 + c * 2) / 27;
                    dif[i] = ema12 - ema26;
                    dea[i] = i == 0 ? dif[i] : (dea[i - 1] * 8 + dif[i] * 2) / 10;
                    q.bars[i] = 2 * (dif[i] - dea[i]);
                }
                q.lines = new double[][]{dif, dea};
            }
            return q;
        }
    }
}
