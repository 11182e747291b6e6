/*
 * A custom View that animates a polyline of LineData points one segment at a time, filling the
 * area under each segment with a gradient down to a bottom baseline. setData works out the x range
 * and a padded y range, then starts a DrawThread that raises itemNum and posts redraws. onDraw
 * draws only segments up to itemNum. The list, the ranges and itemNum are shared by the caller's
 * thread, the DrawThread and the UI thread.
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

public class LineChart extends View {
	// 屏幕密度
	private final float density = getResources().getDisplayMetrics().density;
	/**
	 * Bottom and left inset, 5 dp in pixels; it is computed in a field initializer, which runs
	 * after View's constructor, so resources are already available.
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

	public LineChart(Context context) {
		this(context, null);
	}

	public LineChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
// 获取属性
	public LineChart(Context context, AttributeSet attrs, int defStyle) {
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
		// Segments up to itemNum are drawn, and none past the end of the list: itemNum may still
		// count a longer list given before.
		for (int i = 1; i <= itemNum && i < mDatas.size(); i++) {
			itemData = mDatas.get(i - 1);
			itemDataNext = mDatas.get(i);

			// Linear x mapping: with width 720, DISTANCE 15 and mXMaxData 60, x = 20 lands at 15 +
			// 20 * 705 / 60 = 250.
			float startX = xInvalidate + itemData.getX() * xLineHeight / mXMaxData;// 起始X
			// mYMinData sits on the baseline and mYMaxData at the top edge: with height 300,
			// DISTANCE 15 and range 7..33, y = 20 gives 285 - 13 * 285 / 26 = 142.5.
			float startY = getHeight() - xInvalidate
					- ((itemData.getY() - mYMinData) * yLineHeight / (mYMaxData - mYMinData));// 起始Y
			float stopX = xInvalidate + itemDataNext.getX() * xLineHeight / mXMaxData;// 终点X
			float stopY = getHeight() - xInvalidate
					- ((itemDataNext.getY() - mYMinData) * yLineHeight / (mYMaxData - mYMinData));// 终点Y
			mPaint.setColor(mLineColor);
			canvas.drawLine(startX, startY, stopX, stopY, mPaint);
			

			// Blends the two colors along the line from the baseline under the start point to the
			// segment's end point, mirroring past it, so each fill fades toward the line.
			LinearGradient mLinearGradient = new LinearGradient(//
					startX, getHeight() - (DISTANCE), // 起始x,y
					stopX, stopY,// 结束x, y
					0xFEFEFAF0, 0xFEFFD072, Shader.TileMode.MIRROR);
			mPaint.setShader(mLinearGradient);
			// 填充线段下方的背景
			Path path = new Path();
			path.moveTo(startX, getHeight() - (DISTANCE));// 此点为多边形的起点
			path.lineTo(startX, startY);
			path.lineTo(stopX, stopY);
			path.lineTo(stopX, getHeight() - (DISTANCE));
			path.close();
			
			canvas.drawPath(path, mPaint);
			
			// Cleared so the next drawLine paints in mLineColor; a set shader would override the
			// color.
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
			int delayTime = 1000 / mDatas.size();
			for (int i = 1; i < mDatas.size(); i++) {
				try {
					Thread.sleep(delayTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Past 60 points, redraws happen only at every third index and at the last one;
				// itemNum then jumps by 3, and onDraw catches up on the skipped segments.
				if (mDatas.size()> 60 && i % 3 != 0 && i != mDatas.size() - 1) {
					continue;
				}
				itemNum = i;
				postInvalidate();
			}
		}
	}

	private int itemNum;

	public void setData(List<LineData> datas) {
		// Kept by reference and read later by DrawThread and onDraw; it must be non-null because
		// its size() is called below.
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
		// A flat series would give mYMaxData equal to mYMinData and a zero divisor in onDraw,
		// hence the 0.05 span.
		yPer = yPer == 0f ? 0.05f : yPer;// 防止出现除数为0的异常
		// 设置最大值
		if (xMax != 0)
			mXMaxData = xMax;
		// Adds 15% of the span above and below: y from 100 to 200 has span 100, giving a range of
		// 85 to 215. A largest y of exactly 0 keeps the earlier top.
		if (yMax != 0)
			mYMaxData = yMax + yPer * mChartDis;
		mYMinData = yMin - yPer * mChartDis;

		DrawThread mDraw = new DrawThread();
		mDraw.start();

	}

	// 设置Y轴数据
	public void setYDatas(List<Float> ysDatas) {
		// Each value's index becomes its x, so the last index sets mXMaxData.
		List<LineData> datas = new ArrayList<LineData>();
		for (int i = 0; i < ysDatas.size(); i++) {
			datas.add(new LineData(i, ysDatas.get(i)));
		}
		setData(datas);
	}

}
