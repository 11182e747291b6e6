/*
 * Callback passing two counts, as strings, from a child view to its parent.
 */
package com.android.lbzj.listener;

/**
 * 通知父界面币种数量和交易平台数量
 */
public interface SetTotalNum {
    void setNum(String coinCount, String exchangeCount);
}
