/*
 * Wraps one Activity to fill in a title bar that is inflated from a ViewStub on first use. Each
 * setter inflates the bar if needed, then looks up its own view and does nothing when that view is
 * absent. Key events are passed on to the parent activity, with false returned when there is none.
 */
package com.android.lbzj.ui.util;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.lbzj.R;

public class ActivityHelper {

    protected Activity mActivity;

    public static ActivityHelper createInstance(Activity activity)
    {
        return new ActivityHelper(activity);
    }

    protected ActivityHelper(Activity activity)
    {
        mActivity = activity;
    }

    private void initTitleView() {
        // A ViewStub leaves the hierarchy once inflated, so after the first setter call this
        // lookup normally finds nothing and the title bar is inflated only once.
        ViewStub v = (ViewStub) mActivity.findViewById(R.id.titlebar_viewstub);
        if (v != null)
            v.inflate();
    }

    public void setTitleBarTitle(CharSequence title)
    {
        initTitleView();
        TextView title_txt = (TextView) mActivity.findViewById(R.id.title_txt);
        if (title_txt != null) {
            title_txt.setText(title);
        }
    }
    public void setTitleBarBackButton()
    {
        initTitleView();
        View backBtn = mActivity.findViewById(R.id.back_left);
        if (backBtn != null){
            backBtn.setVisibility(View.VISIBLE);
            // The back button behaves like the system back key by calling onBackPressed.
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.onBackPressed();
                }
            });
        }
    }
    public void setTitleBarShareButton(View.OnClickListener listener)
    {
        initTitleView();
        View shareBtn = mActivity.findViewById(R.id.title_share_button);
        if (shareBtn != null){
            shareBtn.setVisibility(View.VISIBLE);
            shareBtn.setOnClickListener(listener);
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        Activity parent = mActivity.getParent();
        if(parent != null){
            // Without a parent, false reports the event as not handled; onKeyDown below does the
            // same.
            return parent.onKeyUp(keyCode, event);
        }
        return false;
    }
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Activity parent = mActivity.getParent();
        return (parent != null) ? parent.onKeyDown(keyCode, event) : false;
    }

}
