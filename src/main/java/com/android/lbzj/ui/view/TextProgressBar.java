/*
 * A ProgressBar subclass that adds no behavior: its three constructors only pass their arguments
 * to ProgressBar, so it draws like a plain progress bar.
 */
package com.android.lbzj.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条
 */
public class TextProgressBar extends ProgressBar {

    public TextProgressBar(Context context) {
        super(context);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
