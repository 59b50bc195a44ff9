/*
 * Tab pager for operation pages that supplies a NavOperatePageModel to the TabPagerAdapter base,
 * which fills tabs from the model and builds a Bundle per tab. createFragment turns that Bundle
 * into an OperationPageFragment.
 */
package com.tencent.qqlivebroadcast.business.rank.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.rank.fragment.OperationPageFragment;
import com.tencent.qqlivebroadcast.component.modelv2.tab.NavOperatePageModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTabModuleInfo;

public class OperationPagerAdapter extends TabPagerAdapter{

	public OperationPagerAdapter(FragmentManager fm,String dataType,String dataId){
		super(fm,dataType,dataId);
		// this.dataType was already set by the super constructor, so it holds the dataType
		// argument here.
		this.model = new NavOperatePageModel(this.dataType, dataId);
		this.model.addListener(this);
	}


	@Nullable
	@Override
	protected Fragment createFragment(LiveTabModuleInfo tab, Bundle bundle) {
		// Every tab gets the same fragment class whatever its modType; the Bundle from getItem
		// becomes the fragment's arguments.
		return Fragment.instantiate(BroadcastApplication.getAppContext(), OperationPageFragment.class.getName(), bundle);
	}
}
