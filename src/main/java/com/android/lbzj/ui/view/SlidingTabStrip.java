/*
 * Horizontally scrolling tab bar: a RadioGroup of RadioButtons without button drawables inside a
 * HorizontalScrollView. setTitles rebuilds every tab with a newly generated id and checks the
 * first one. The group's listener then scrolls the checked tab toward the center and passes the
 * tab's child index, not its id, to the outside listener.
 */
package com.android.lbzj.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.lbzj.R;

import java.util.List;

/**
 * 可横向滚动的标签条。选中变化时回调的第二个参数是标签的位置（从 0 开始），不是 View 的 id。
 */
public class SlidingTabStrip extends HorizontalScrollView {

    private final RadioGroup mGroup;
    /**
     * Gets the group and a zero-based position in place of the view id.
     */
    private RadioGroup.OnCheckedChangeListener mListener;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mGroup = new RadioGroup(context);
        mGroup.setOrientation(RadioGroup.HORIZONTAL);
        addView(mGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton tab = group.findViewById(checkedId);
                // RadioGroup also reports an id when a button is unchecked, and passes -1 after
                // clearCheck, so only a found, checked tab continues. The scroll target below
                // centers the tab: a 100 px tab at left 500 in a 400 px strip scrolls to 500 - 150
                // = 350, and a negative result is clamped to 0.
                if (tab == null || !tab.isChecked()) {
                    return;
                }
                // 选中的标签滚动到可见
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                if (mListener != null) {
                    mListener.onCheckedChanged(group, group.indexOfChild(tab));
                }
            }
        });
    }

    /**
     * 重新设置全部标签，并默认选中第一个（已设置监听时回调位置 0，内容随之回到第一个标签）
     */
    public void setTitles(List<String> titles) {
        // Old tabs are removed first, so the new titles replace the old ones rather than being
        // appended.
        mGroup.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (String title : titles) {
            RadioButton tab = new RadioButton(getContext());
            // Generated ids keep the tabs distinct, which RadioGroup needs to track the checked
            // button.
            tab.setId(generateViewId());
            tab.setButtonDrawable(null);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(title);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
            mGroup.addView(tab, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.MATCH_PARENT));
        }
        if (mGroup.getChildCount() > 0) {
            // An empty list checks nothing and triggers no callback.
            mGroup.check(mGroup.getChildAt(0).getId());
        }
    }

    /**
     * Set this before setTitles if the caller wants the initial position 0 callback.
     */
    public void setCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        mListener = listener;
    }
}
