/*
 * Grid cell that shows an App's title and icon image and reports clicks on the whole cell to a
 * listener. setData stores the App that the click handler later passes on. The icon is loaded
 * through the inherited setIcon with a fallback drawable and a load listener. Every constructor
 * inflates the same layout and wires the click handler.
 */
package com.android.lbzj.ui.view.item;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.liqu.market.model.App;
import android.liqucn.adapter.BaseGridListAdapter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lbzj.R;
import com.android.lbzj.cache.ImageCache;

public class ZhutiItemView extends BaseIconItemView {

    private App mData;
    private TextView mTitleTextView;
    private ImageView mImageView;
    private BaseGridListAdapter.OnItemClickListener mOnItemClickListener;

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Until a listener is set, clicks are ignored. Before setData, mData is null and would
            // be passed as such.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mData);
            }
        }
    };

    public ZhutiItemView(Context context) {
        super(context);
        init();
    }

    public ZhutiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ZhutiItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnItemClickListener(BaseGridListAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The new params replace any size the layout set and are LinearLayout params, which fit only
     * while the image's parent in zhuti_item is a LinearLayout.
     */
    public void setImageSize(int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        mImageView.setLayoutParams(params);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.zhuti_item, this);

        mTitleTextView = (TextView) findViewById(R.id.title);
        mImageView = (ImageView) findViewById(R.id.image);

        // The handler is attached to the whole cell, not just the image, so a tap anywhere in it
        // counts.
        this.setOnClickListener(mOnClickListener);
    }

    public void setData(App data, Drawable defaultDrawable, ImageCache.OnIconLoadCompleteListener listener) {
        mData = data;
        // data must not be null, or this line throws.
        mTitleTextView.setText(mData.mName);
        setIcon(mData.mIconUrl, mImageView, defaultDrawable, listener);
    }
}
