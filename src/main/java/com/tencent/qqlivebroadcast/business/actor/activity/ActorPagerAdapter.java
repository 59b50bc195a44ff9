/*
 * Feeds a ViewPager from two caller-supplied lists, one of fragments and one of titles, which
 * addPage and clearPages change in place. Each change calls notifyDataSetChanged, and the pager
 * then asks getItemPosition where every existing fragment now sits; one missing from the list is
 * reported as POSITION_NONE.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ActorPagerAdapter extends FragmentStatePagerAdapter {
	final ActorMainActivity activity;

	private List<Fragment> fragments;
	private List<String> titles;

	public ActorPagerAdapter(ActorMainActivity activity, FragmentActivity fragmentActivity,
			List<Fragment> fragments, List<String> tiles) {
		super(fragmentActivity.getSupportFragmentManager());
		this.activity = activity;
		this.fragments = fragments;
		this.titles = tiles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The index wraps by modulo, so two titles and position 3 give titles[1]; an empty titles
		// list makes the modulo throw ArithmeticException.
		return titles.get(position % titles.size());
	}

	public void addPage(Fragment page, String title) {
		if (page == null || title == null) {
			return;
		}

		fragments.add(page);
		titles.add(title);
		notifyDataSetChanged();
	}

	public void clearPages() {

		titles.clear();
		fragments.clear();

		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		int index = fragments.indexOf(object);
		if (index == -1) {
			return POSITION_NONE;
		} else {
			return index;
		}
	}
}
