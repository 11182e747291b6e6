/*
 * Tab pager adapter backed by two parallel lists: the page count comes from fragments, and titles
 * must be at least as long or getPageTitle throws IndexOutOfBoundsException.
 */
package com.android.lbzj.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：页面为 fragments，标题为 titles（下标一一对应）
 */
public class BasePagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments;
	private List<String> mTitles;

	public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		// With this behavior only the visible fragment reaches RESUMED; the others stay at
		// STARTED.
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		mFragments = fragments;
		mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles.get(position);
	}
}
