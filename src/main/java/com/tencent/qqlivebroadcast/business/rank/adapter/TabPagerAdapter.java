/*
 * Base ViewPager adapter that turns a tab-module model's list into fragment pages. A subclass
 * constructor must create model and register this adapter as its listener; refresh and loadMore
 * then forward to it. onLoadFinish copies a successful first-request module list into tabs,
 * notifies the pager and reports state to pageListener. getItem packs each tab's fields into a
 * Bundle for the subclass's createFragment, while instantiateItem and destroyItem keep a map of
 * the pages that are currently live.
 */
package com.tencent.qqlivebroadcast.business.rank.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.component.modelv2.tab.TabModuleBaseModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTabModuleInfo;
import com.tencent.qqlivebroadcast.main.fragment.CommonFragment;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.StateChangeListener;

import java.util.ArrayList;

public abstract class TabPagerAdapter extends FragmentStatePagerAdapter implements LoadFinishListener {

	protected String dataType = null;
	protected String dataId = null;
	/**
	 * Assigned only by subclass constructors; refresh, loadMore and unregisterListener dereference
	 * it.
	 */
	protected TabModuleBaseModel model;

	/**
	 * Keyed by pager position: filled in instantiateItem and cleared in destroyItem.
	 */
	private SparseArray<CommonFragment> fragments = new SparseArray<>();
	private StateChangeListener pageListener = null;
	public ArrayList<LiveTabModuleInfo> tabs = new ArrayList<LiveTabModuleInfo>();

	public TabPagerAdapter(FragmentManager fm, String dataType, String dataId) {
		super(fm);
		this.dataType = dataType;
		this.dataId = dataId;
	}

	public void setPageListener(StateChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	public void refresh(){
		model.refresh();
	}

	public void loadMore(){
		model.sendRequest();
	}

	public void unregisterListener(){
		model.removeListener(this);
	}

	@Override
	public int getCount() {
		return tabs == null ? 0 : tabs.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The cast requires createFragment to return CommonFragment subclasses.
		CommonFragment fragment = (CommonFragment)super.instantiateItem(container, position);
		fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		fragments.remove(position);
	}

	@Override
	public Fragment getItem(int position) {
		// Unlike getTab, this has no bounds check, so position must be below getCount.
		LiveTabModuleInfo tab = tabs.get(position);
		if(tab != null) {
			Bundle bundle = new Bundle();
			bundle.putString("dataKey", tab.dataKey);
			bundle.putInt("uiType", tab.modType);
			bundle.putString("tabId", tab.tabId);
			bundle.putString("title", tab.title);
			bundle.putString("dataType", dataType);
			Fragment fragment = createFragment(tab, bundle);
			if(fragment != null){
				return fragment;
			}
		}
		// Reached when the tab entry is null or createFragment gives null.
		return null;
	}


	@Nullable
	protected abstract Fragment createFragment(LiveTabModuleInfo tab,Bundle bundle);

	@Override
	public void onLoadFinish(BaseDataModel dataModel, int requestId, boolean isSucceed, boolean isLastPage) {
		// Only a successful request 0 replaces tabs; an empty or null module list leaves the old
		// tabs and skips notifyDataSetChanged.
		if(requestId == 0 && isSucceed){
			if(model != null && !CommonUtils.isCollectionEmpty(model.moduleList)){
				tabs.clear();
				for(LiveTabModuleInfo tabInfo : model.moduleList){
					if(tabInfo != null) {
						tabs.add(tabInfo);
					}
				}
				notifyDataSetChanged();
			}
		}
		// Called on every load result, success or not, with whether tabs is empty after the
		// update.
		if(pageListener != null){
			pageListener.onStateChanged(requestId,isSucceed,isLastPage, CommonUtils.isCollectionEmpty(tabs));
		}
	}

	public LiveTabModuleInfo getTab(int position) {
		if(CommonUtils.isCollectionEmpty(tabs) || position < 0 || position >= tabs.size()){
			return null;
		}
		return tabs.get(position);
	}
}
