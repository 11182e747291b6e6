/*
 * Full-screen loading panel that centers its inflated content in a vertical layout.
 */
package com.android.lbzj.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.android.lbzj.R;

/**
 * 整屏加载视图：转圈 + 正在加载
 */
public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Being clickable makes it consume touches, so views beneath it get none while it covers
        // them.
        setClickable(true);
        // A background set in XML is kept; only a missing one is replaced with default_background.
        if (getBackground() == null) {
            setBackgroundResource(R.color.default_background);
        }
        inflate(context, R.layout.view_loading, this);
    }
}
