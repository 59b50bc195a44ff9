/*
 * Tab pager for rank pages: it gives TabPagerAdapter a RankTabModel and, per tab, picks a fragment
 * class from the tab's modType. The base class supplies the Bundle that each fragment receives as
 * its arguments.
 */
package com.tencent.qqlivebroadcast.business.rank.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.rank.fragment.ActorPopularityListFragment;
import com.tencent.qqlivebroadcast.business.rank.fragment.FansContributionFragment;
import com.tencent.qqlivebroadcast.component.modelv2.tab.RankTabModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTabModuleInfo;

public class RankPagerAdapter extends TabPagerAdapter {

	public RankPagerAdapter(FragmentManager fm, String dataType, String dataId){
		super(fm,dataType,dataId);
		// this.dataType equals the dataType argument, since the super constructor has already
		// assigned it.
		this.model = new RankTabModel(this.dataType, dataId);
		this.model.addListener(this);
	}

	@Nullable
	@Override
	protected Fragment createFragment(LiveTabModuleInfo tab, Bundle bundle) {
		// The switch assigns fragment on every path, including default, so this null is never
		// returned.
		Fragment fragment = null;
		// module type picks the page shown in the tab
		switch (tab.modType){
			case 100:
			case 300:
			default:
				fragment = Fragment.instantiate(BroadcastApplication.getAppContext(), ActorPopularityListFragment.class.getName(), bundle);
				break;
			// 200 is the only modType that maps to the fans contribution page.
			case 200:
				fragment = Fragment.instantiate(BroadcastApplication.getAppContext(), FansContributionFragment.class.getName(), bundle);
				break;
		}
		// A modType not listed gets the popularity list, as 100 and 300 do.
		return fragment;
	}
}
