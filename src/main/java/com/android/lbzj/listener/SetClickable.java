/*
 * Single-method callback; the implementer receives one boolean and applies it.
 */
package com.android.lbzj.listener;

/**
 * 设置按钮是否可点击
 */
public interface SetClickable {
    void setClick(boolean clickable);
}
