// Stand-in for the sticky-header pager library's list page: a ListView whose position 0 is an
// empty header row (the place the header takes), so list items start at position 1.
package com.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

public class StickHeaderListFragment extends StickHeaderFragment {

    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(inflater.getContext());
        View header = new View(inflater.getContext());
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mListView.addHeaderView(header, null, false);
        return mListView;
    }

    @Override
    public ListView getScrollView() {
        return mListView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mListView = null;
    }
}
