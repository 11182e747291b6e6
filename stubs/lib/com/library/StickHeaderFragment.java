// Stand-in for the sticky-header pager library: the page fragment its builder takes, with the
// tab title and the hook called once the page's scrolling view exists.
package com.library;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class StickHeaderFragment extends Fragment {

    private String mTitle;

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The page's scrolling view, null while the fragment has no view. */
    public abstract View getScrollView();

    /** Called once the page's view exists. */
    public void bindData() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }
}
