/*
 * Extends ViewPager so that paging can be turned off entirely or limited to one direction, set
 * from the slideMode and slideable XML attributes or at runtime through setSlidable. When paging
 * is disabled, both touch handlers return false, so touches stay with the child views. In the
 * one-direction modes, onTouchEvent passes each event to a detector that compares its x with
 * mLastX, the position from the previous event, and drops MOVE events heading the forbidden way.
 */
package com.android.lbzj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.android.lbzj.R;

public class MyViewPager extends ViewPager {

	private static final int SLIDE_MODE_DISABLE = 0;
	private static final int SLIDE_MODE_LEFT = 1;
	private static final int SLIDE_MODE_RIGHT = 2;
	private static final int SLIDE_MODE_BOTH = 3;
	private boolean slideable = true;
	/**
	 * Values outside 0 to 3 from XML fall to the default branch of onTouchEvent and behave like
	 * both directions.
	 */
	private int slideMode = SLIDE_MODE_BOTH;
	private float mLastX = 0;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MyViewPager);
		int N = a.getIndexCount();
		for (int i = 0; i < N; ++i) {
			int attr = a.getIndex(i);
			switch (attr) {
			case R.styleable.MyViewPager_slideMode:
				slideMode = a.getInteger(attr, SLIDE_MODE_BOTH);
				break;
			case R.styleable.MyViewPager_slideable:
				slideable = a.getBoolean(attr, true);
				break;
			}
		}
		a.recycle();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		if (!slideable) {
			return false;// 如果不滑动，表示子view自己处理事件
		}

		if (slideMode == SLIDE_MODE_DISABLE) {
			return false;
		}

		// The one-direction modes still intercept normally; their filtering happens only in
		// onTouchEvent.
		return super.onInterceptTouchEvent(event);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!slideable) {
			return false;// 如果不滑动，表示子view自己处理事件
		}
		switch (slideMode) {
		case SLIDE_MODE_DISABLE:
			return false;

		case SLIDE_MODE_LEFT:
			if (detectSwipeRight(event)) {
				return false;// 禁止向右滑动
			} else {
				return super.onTouchEvent(event);
			}

		case SLIDE_MODE_RIGHT:
			if (detectSwipeLeft(event)) {
				return false;// 禁止向左滑动
			} else {
				return super.onTouchEvent(event);
			}

		case SLIDE_MODE_BOTH:
			return super.onTouchEvent(event);

		default:
			return super.onTouchEvent(event);
		}
	}

	private boolean detectSwipeRight(MotionEvent ev) {
		boolean right = false;
		int action = ev.getAction();
		switch (action) { // 与上一个点的x比较
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE: // 前一个点的x大于当前x时返回true
			if (mLastX > ev.getX()) {
				right = true;
			}
			break;

		}
		// Updated on every event, including DOWN, so each MOVE compares against the immediately
		// previous point; both detectors share this field, but only one runs in a given mode.
		mLastX = ev.getX();
		return right;
	}

	private boolean detectSwipeLeft(MotionEvent ev) {
		boolean left = false;
		int action = ev.getAction();
		switch (action) { // 与上一个点的x比较
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE: // 前一个点的x小于当前x时返回true
			if (mLastX < ev.getX()) {
				left = true;
			}
			break;

		}
		mLastX = ev.getX();
		return left;
	}

	public void setSlidable(boolean isCanSlide) {
		slideable = isCanSlide;
	}

}
