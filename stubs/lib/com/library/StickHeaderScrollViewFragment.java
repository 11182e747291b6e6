// Stand-in for the sticky-header pager library's scroll-view page: the subclass makes the
// ScrollView in createView.
package com.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Keeps createView's ScrollView as the page's scrolling view until the view is destroyed.
 */
public abstract class StickHeaderScrollViewFragment extends StickHeaderFragment {

    private ScrollView mScrollView;

    public abstract ScrollView createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScrollView = createView(inflater, container, savedInstanceState);
        return mScrollView;
    }

    @Override
    public ScrollView getScrollView() {
        return mScrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mScrollView = null;
    }
}
