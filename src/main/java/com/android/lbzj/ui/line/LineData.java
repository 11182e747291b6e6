/*
 * One chart point with an int x and a float y; the no-argument constructor leaves both at zero.
 */
package com.android.lbzj.ui.line;

/**
 * 折线图上的一个点
 */
public class LineData {
	private int x;
	private float y;

	public LineData() {
	}

	public LineData(int x, float y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
