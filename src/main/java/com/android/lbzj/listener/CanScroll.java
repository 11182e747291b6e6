/*
 * Single-method callback passing one boolean from a list to its parent.
 */
package com.android.lbzj.listener;

/**
 * 列表是否滚动到顶部，父界面据此开关下拉刷新
 */
public interface CanScroll {
    void setScroll(boolean refresh);
}
