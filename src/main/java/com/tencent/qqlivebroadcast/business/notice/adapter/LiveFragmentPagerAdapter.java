/*
 * Serves a list of fragments to a view pager by position.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.qqlivebroadcast.business.notice.fragments.LiveBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<LiveBaseFragment> fragments = new ArrayList<LiveBaseFragment>();

	public LiveFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Replaces the pages with a copy of the given list; nothing is notified here, so a pager
	 * already bound must be told separately.
	 */
	public void setFragments(List<LiveBaseFragment> list) {
		fragments.clear();
		fragments.addAll(list);
	}

	@Override
	public Fragment getItem(int position) {
		// The position indexes the list directly, so it must stay below getCount.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
