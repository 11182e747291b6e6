/*
 * Single-method callback passing one boolean flag to its implementer.
 */
package com.android.lbzj.listener;

/**
 * 是否显示头部
 */
public interface ShowHeadListener {
    void isShow(boolean show);
}
