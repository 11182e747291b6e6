package android.liqucn.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 列表适配器基类，子类实现 getView
 */
public abstract class BaseAdapter<T> extends ArrayAdapter<T> {

    public BaseAdapter(Context context, List<T> objects) {
        super(context, 0, objects);
    }
}
