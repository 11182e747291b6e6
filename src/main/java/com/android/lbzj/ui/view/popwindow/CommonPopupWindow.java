/*
 * Builds a PopupWindow through a Builder that collects a content view and a size. create applies
 * them together with the focus, outside-touch and background settings. The constructor is private,
 * so create is the only way to get an instance.
 */
package com.android.lbzj.ui.view.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 通用弹窗，用 Builder 设置内容和宽高。点击外部或返回键关闭。
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        /**
         * Both sizes default to WRAP_CONTENT, so a builder that never calls setWidthAndHeight
         * sizes the window to its content.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow window = new CommonPopupWindow(mContext);
            window.setContentView(mView);
            window.setWidth(mWidth);
            window.setHeight(mHeight);
            // A focusable popup receives key events, which lets Back close it. Outside touches
            // also close it because it is outside-touchable and has a background.
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            // ColorDrawable(0) is fully transparent, so only the content view is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            return window;
        }
    }
}
