/*
 * A custom View that animates a polyline of LineData points one segment at a time, filling the
 * area under each segment down to a bottom baseline. setData works out the x range and a padded y
 * range, then starts a DrawThread that raises itemNum step by step and posts redraws. onDraw draws
 * segments up to itemNum. The list, the ranges and itemNum are shared by the caller's thread, the
 * DrawThread and the UI thread.
 */
package com.android.lbzj.ui.line;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.android.lbzj.R;

import java.util.ArrayList;
import java.util.List;

public class CurrencyLineChart extends View {
	// 屏幕密度
	private final float density = getResources().getDisplayMetrics().density;
	/**
	 * Bottom and left inset, 5 dp in pixels; field initializers run after View's constructor, so
	 * getResources() is usable here.
	 */
	private float DISTANCE = 5 * density;
	private Paint mPaint;// 画笔
	private int mTextSize;// 文字的大小
	private Rect mTextBound;// 文字所占的矩形区域
	private float mChartDis = 0.15f;// 图表总的x、y轴距离比例
	private int mXSplitCount = 6;// x轴的分割数量
	private int mYSplitCount;// y轴的分割数量
	private int mXMaxData;
	private float mYMaxData;
	
	private float mYMinData;

	private int mLineColor;
	private int mLineWidth;
	private List<LineData> mDatas;// 设置的数据

	public CurrencyLineChart(Context context) {
		this(context, null);
	}

	public CurrencyLineChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
// 获取属性
	public CurrencyLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyle, 0);

		mXMaxData = ta.getInt(R.styleable.LineChart_lc_x_max, 60);
		mYMaxData = ta.getFloat(R.styleable.LineChart_lc_y_max, 500);
		//列数
		mYSplitCount = ta.getInt(R.styleable.LineChart_lc_y_split_count, 6);
		mLineColor = ta.getColor(R.styleable.LineChart_lc_line_color, 0xFFFD6704);
		mLineWidth = ta.getDimensionPixelSize(R.styleable.LineChart_lc_line_width, (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics()));
		mTextSize = ta.getDimensionPixelSize(R.styleable.LineChart_lc_text_size, (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
		ta.recycle();
		mPaint = new Paint();
		mTextBound = new Rect();

		mPaint.setTextSize(mTextSize);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
// 画图的方法
	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);// 画笔属性
		String yText = String.format("%.3f", mYMaxData);// 最大Y值的文本
		mPaint.getTextBounds(yText, 0, yText.length(), mTextBound);
		int yLength = mTextBound.width();// 获取文本宽度

		float xInvalidate = DISTANCE;
		String xMaxText =  mXMaxData+"";
		mPaint.getTextBounds(xMaxText, 0, xMaxText.length(), mTextBound);
		// 除去边距后的宽度、高度
		float xLineHeight = getWidth() - xInvalidate;// x轴的总进度
		float yLineHeight = getHeight() - xInvalidate;// y轴的总进度
		mPaint.setStrokeWidth(mLineWidth);
		mPaint.setAntiAlias(true);
		// 画出数据
		if (mDatas == null || mDatas.size() < 2) {
			return;
		}
		LineData itemData = null;
		LineData itemDataNext = null;
		// Only segments up to itemNum are drawn, and none past the end of the list: itemNum may
		// still count a longer list given before.
		for (int i = 1; i <= itemNum && i < mDatas.size(); i++) {
			itemData = mDatas.get(i - 1);
			itemDataNext = mDatas.get(i);

			// Maps x linearly from 0..mXMaxData onto DISTANCE..width: with width 1000, DISTANCE 10
			// and mXMaxData 60, x = 30 lands at 10 + 30 * 990 / 60 = 505.
			float startX = xInvalidate + itemData.getX() * xLineHeight / mXMaxData;// 起始X
			// Puts mYMinData on the baseline at height - DISTANCE and mYMaxData at the top edge:
			// with height 400, DISTANCE 10 and range 0..100, y = 50 gives 400 - 10 - 50 * 390 /
			// 100 = 195.
			float startY = getHeight() - xInvalidate
					- ((itemData.getY() - mYMinData) * yLineHeight / (mYMaxData - mYMinData));// 起始Y
			float stopX = xInvalidate + itemDataNext.getX() * xLineHeight / mXMaxData;// 终点X
			float stopY = getHeight() - xInvalidate
					- ((itemDataNext.getY() - mYMinData) * yLineHeight / (mYMaxData - mYMinData));// 终点Y
			mPaint.setColor(mLineColor);
			canvas.drawLine(startX, startY, stopX, stopY, mPaint);
			

			// Both gradient ends share one color, so the area under each segment fills evenly.
			LinearGradient mLinearGradient = new LinearGradient(//
					startX, getHeight() - (DISTANCE), // 起始x,y
					stopX, stopY,// 结束x, y
					0xFFFFFFFF, 0xFFFFFFFF, Shader.TileMode.MIRROR);
			mPaint.setShader(mLinearGradient);
			// 填充线段下方的背景
			Path path = new Path();
			path.moveTo(startX, getHeight() - (DISTANCE));// 此点为多边形的起点
			path.lineTo(startX, startY);
			path.lineTo(stopX, stopY);
			path.lineTo(stopX, getHeight() - (DISTANCE));
			path.close();
			
			canvas.drawPath(path, mPaint);
			
			// Cleared so the next drawLine uses mLineColor, because while a shader is set it
			// paints in place of the color.
			mPaint.setShader(null);
			
		}
	}

	/**
	 * 保留小数后三位，四舍五入
	 */
	private float round3Decimals(float value) {
		return (float) Math.round(value * 1000f) / 1000f;
	}

	/**
	 * 绘图的线程
	 */
	private class DrawThread extends Thread {
		@Override
		public void run() {
			if (mDatas == null || mDatas.size() < 2) {
				return;
			}
			// 根据数据大小来进行绘制
			int delayTime = 100 / mDatas.size();
			for (int i = 1; i < mDatas.size(); i++) {
				try {
					Thread.sleep(delayTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// With more than 60 points, only every third index and the last one trigger a
				// redraw; for 62 points those are 3, 6 and so on up to 60, then 61.
				if (mDatas.size()> 60 && i % 3 != 0 && i != mDatas.size() - 1) {
					continue;
				}
				// Written off the UI thread; postInvalidate makes onDraw run on the UI thread,
				// where it reads this value.
				itemNum = i;
				postInvalidate();
			}
		}
	}

	private int itemNum;

	public void setData(List<LineData> datas) {
		mDatas = datas;
		// 设置Y轴数据
		float yMax = -1000 * 1000;
		float yMin = 1000 * 1000;
		int xMax = 0;
		for (int i = 0; i < mDatas.size(); i++) {
			LineData itemData = mDatas.get(i);
			if (itemData.getX() > xMax) {
				xMax = itemData.getX();
			}
			if (itemData.getY() > yMax) {
				yMax = itemData.getY();
			}
			if (itemData.getY() < yMin) {
				yMin = itemData.getY();
			}
		}
		float yPer = (yMax - yMin);//每列间距
		// A flat series would make the y range zero, a zero divisor in onDraw, so a 0.05 span is
		// used instead.
		yPer = yPer == 0f ? 0.05f : yPer;// 防止出现除数为0的异常
		// 设置最大值
		if (xMax != 0)
			mXMaxData = xMax;
		// Pads the y range by 15% of its span on each side: y from 10 to 30 gives span 20 and a
		// range of 7 to 33. When the largest y is exactly 0, the earlier top is kept.
		if (yMax != 0)
			mYMaxData = yMax + yPer * mChartDis;
		mYMinData = yMin - yPer * mChartDis;

		DrawThread mDraw = new DrawThread();
		mDraw.start();

	}

	// 设置Y轴数据
	public void setYDatas(List<Float> ysDatas) {
		// Uses each value's index as its x, so [5, 7, 6] becomes (0,5), (1,7), (2,6) and mXMaxData
		// becomes 2.
		List<LineData> datas = new ArrayList<LineData>();
		for (int i = 0; i < ysDatas.size(); i++) {
			datas.add(new LineData(i, ysDatas.get(i)));
		}
		setData(datas);
	}

}
