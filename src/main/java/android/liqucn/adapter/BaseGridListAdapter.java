package android.liqucn.adapter;

import android.view.View;

/**
 * 按行排列多个格子的列表适配器
 */
public abstract class BaseGridListAdapter {

    /**
     * 点击某个格子
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View v, T item);
    }
}
