/*
 * A base for manage-list rows. It binds the shared icon, title, size, version and date views by
 * id, and it gives subclasses three button looks that differ only in background colour. A subclass
 * must inflate its own layout before calling setupViews, because findViewById only searches
 * children that are already attached. Each style call also sets the text colour.
 */
package com.android.lbzj.ui.view.item;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lbzj.R;

/**
 * 管理列表项基类。子类先展开自己的布局再调用 super.setupViews()，
 * 布局中的 manage_item_icon / title / size / version / date 会绑定到对应字段（没有的为 null）。
 */
public class BaseManageItemView extends LinearLayout {

    protected ImageView mIconImageView;
    protected TextView mTitleTextView;
    protected TextView mSizeTextView;
    protected TextView mVersionTextView;
    protected TextView mDateTextView;

    public BaseManageItemView(Context context) {
        super(context);
    }

    protected void setupViews() {
        mIconImageView = (ImageView) findViewById(R.id.manage_item_icon);
        mTitleTextView = (TextView) findViewById(R.id.manage_item_title);
        mSizeTextView = (TextView) findViewById(R.id.manage_item_size);
        mVersionTextView = (TextView) findViewById(R.id.manage_item_version);
        mDateTextView = (TextView) findViewById(R.id.manage_item_date);
    }

    /**
     * 取消/删除类按钮：灰色
     */
    protected void changeButtonStyleToCancel(Button button) {
        changeButtonStyle(button, R.color.btn_cancel_bg);
    }

    /**
     * 普通按钮：主题色
     */
    protected void changeButtonStyleToNormal(Button button) {
        changeButtonStyle(button, R.color.btn_normal_bg);
    }

    /**
     * 导入按钮：绿色
     */
    protected void changeButtonStyleToImport(Button button) {
        changeButtonStyle(button, R.color.btn_import_bg);
    }

    /**
     * This is shared by the three public styles. The colour resource replaces the whole
     * background, so any earlier selector or shape background is gone. The text colour is
     * text_color_title whatever the style.
     */
    private void changeButtonStyle(Button button, int colorRes) {
        button.setBackgroundResource(colorRes);
        button.setTextColor(getResources().getColor(R.color.text_color_title));
    }
}
