// Stand-in for the sticky-header pager library's container: a vertical layout holding its XML
// children (the header, then the tab strip) and below them a ViewPager that takes the rest of
// the height. The header does not scroll away; the pages scroll on their own.
package com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickHeaderViewPager extends LinearLayout {

    private final ViewPager mViewPager;

    public StickHeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mViewPager = new ViewPager(context);
        // A fixed id (from this view's own), so the pages' fragments find their container again.
        mViewPager.setId(getId() != NO_ID ? 0x00F00000 | (getId() & 0xFFFF) : generateViewId());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public static class StickHeaderViewPagerBuilder {

        private final StickHeaderViewPager mView;
        private FragmentManager mFragmentManager;
        private final List<StickHeaderFragment> mFragments = new ArrayList<>();

        private StickHeaderViewPagerBuilder(StickHeaderViewPager view) {
            mView = view;
        }

        public static StickHeaderViewPagerBuilder stickTo(StickHeaderViewPager view) {
            return new StickHeaderViewPagerBuilder(view);
        }

        public StickHeaderViewPagerBuilder setFragmentManager(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
            return this;
        }

        public StickHeaderViewPagerBuilder addScrollFragments(StickHeaderFragment... fragments) {
            mFragments.addAll(Arrays.asList(fragments));
            return this;
        }

        /** Hosts the fragments as the pager's pages, their titles as page titles. */
        public void notifyData() {
            final List<StickHeaderFragment> pages = new ArrayList<>(mFragments);
            mView.mViewPager.setAdapter(new FragmentPagerAdapter(mFragmentManager,
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    return pages.get(position);
                }

                @Override
                public int getCount() {
                    return pages.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return pages.get(position).getTitle();
                }
            });
        }
    }
}
