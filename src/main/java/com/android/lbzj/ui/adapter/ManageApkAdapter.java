/*
 * Adapts a list of App entries to ManageApkItemView rows. A delete-mode flag is passed to every
 * row on each bind. Changing the flag through setDeleteMode rebinds the visible rows so they all
 * show the new mode at once.
 */
package com.android.lbzj.ui.adapter;

import android.content.Context;
import android.liqu.market.model.App;
import android.liqu.market.model.IItem;
import android.liqucn.adapter.BaseAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.lbzj.ui.view.item.ManageApkItemView;

import java.util.List;

public class ManageApkAdapter extends BaseAdapter<IItem> {

    /**
     * Protected, so subclasses can read or set it; only setDeleteMode also triggers a rebind.
     */
    protected boolean mIsDeleteMode;

    public ManageApkAdapter(Context context, List<IItem> aItems) {
        super(context, aItems);
        setNotifyOnChange(true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        if(convertView == null) {
            view = new ManageApkItemView(getContext());
        } else {
            view = convertView;
        }
        // Items must be App, or the cast throws.
        App entry = (App)getItem(position);
        ((ManageApkItemView)view).setData(entry, mIsDeleteMode);

        return view;
    }

    public void setDeleteMode(boolean isDeleteMode) {
        mIsDeleteMode = isDeleteMode;
        // Without this call, rows already on screen would keep the old mode until they are
        // rebound.
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return mIsDeleteMode;
    }
}
