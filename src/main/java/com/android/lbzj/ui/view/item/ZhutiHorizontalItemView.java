/*
 * Lays out three ZhutiItemView cells in one row and passes settings and data to each of them. The
 * click listener and image size are the same for all three cells. setData needs a first item. A
 * missing second or third item hides that cell but keeps its space.
 */
package com.android.lbzj.ui.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.liqu.market.model.App;
import android.liqucn.adapter.BaseGridListAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.lbzj.R;
import com.android.lbzj.cache.ImageCache;

public class ZhutiHorizontalItemView extends LinearLayout {

    /**
     * These are kept only as copies of the last size forwarded to the cells.
     */
    private int mImageWidth;
    private int mImageHeight;
    private ZhutiItemView mItemView1;
    private ZhutiItemView mItemView2;
    private ZhutiItemView mItemView3;

    public ZhutiHorizontalItemView(Context context) {
        super(context);
        init();
    }

    /**
     * The cells come from the inflated layout, so the other methods can be used only after the
     * constructor has run this.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.zhuti_horizontal_item, this);

        mItemView1 = (ZhutiItemView) findViewById(R.id.zhuti_item1);
        mItemView2 = (ZhutiItemView) findViewById(R.id.zhuti_item2);
        mItemView3 = (ZhutiItemView) findViewById(R.id.zhuti_item3);
    }

    public void setOnItemClickListener(BaseGridListAdapter.OnItemClickListener listener) {
        mItemView1.setOnItemClickListener(listener);
        mItemView2.setOnItemClickListener(listener);
        mItemView3.setOnItemClickListener(listener);
    }

    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;

        mItemView1.setImageSize(mImageWidth, mImageHeight);
        mItemView2.setImageSize(mImageWidth, mImageHeight);
        mItemView3.setImageSize(mImageWidth, mImageHeight);
    }

    public void setData(App data1, App data2, App data3, Drawable defaultDrawable, ImageCache.OnIconLoadCompleteListener listener) {
        // data1 is passed on unchecked, and ZhutiItemView.setData reads its name, so data1 must
        // not be null.
        mItemView1.setData(data1, defaultDrawable,listener);
        if (data2 != null) {
            mItemView2.setData(data2, defaultDrawable,listener);
            mItemView2.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's width, so a short last row stays
            // aligned with the full rows above it.
            mItemView2.setVisibility(View.INVISIBLE);
        }

        if (data3 != null) {
            mItemView3.setData(data3, defaultDrawable,listener);
            mItemView3.setVisibility(View.VISIBLE);
        } else {
            mItemView3.setVisibility(View.INVISIBLE);
        }
    }
}
