/*
 * Callback handing a list item, as a Serializable, together with its position.
 */
package com.android.lbzj.listener;

import java.io.Serializable;

/**
 * 列表项操作回调
 */
public interface ListItemDealListener {
    void dealItem(Serializable o, int position);
}
