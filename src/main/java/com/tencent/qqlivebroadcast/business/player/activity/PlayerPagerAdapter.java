/*
 * Serves the activity's shared fragments list to the pager, reading it on every call so the pages
 * match whatever the activity last stored.
 */
package com.tencent.qqlivebroadcast.business.player.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

class PlayerPagerAdapter extends FragmentStatePagerAdapter
{

	private final VideoPlayerActivity activity;

	public PlayerPagerAdapter(VideoPlayerActivity videoPlayerActivity, FragmentManager fm)
	{
		super(fm);
		activity = videoPlayerActivity;
	}

	@Override
	public Fragment getItem(int pos)
	{
		return activity.fragments.get(pos);
	}

	@Override
	public int getCount()
	{
		return activity.fragments == null ? 0 : activity.fragments.size();
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes the pager drop and re-create every page on a data change, so pages
		// from a refilled list are never reused stale.
		return PagerAdapter.POSITION_NONE;
	}
}
