/*
 * Pages fragments over a flattened list of channels loaded from the current user's channel model.
 * On each load, onLoadFinish sorts the first-level list by pos and drops items without a title or
 * id, which gives channels. It then expands each group into its sub-channels to build
 * flatChannels, one page per entry. Live fragments get new channel info in place, and the pager is
 * notified only when the flat id sequence changed. Because getItemPosition returns POSITION_NONE,
 * each notify makes the pager destroy and recreate its pages.
 */
package com.tencent.qqlivebroadcast.main.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.manager.UserModelProvider;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.ConfigurableModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListItem;
import com.tencent.qqlivebroadcast.main.fragment.ChapterListFragment;
import com.tencent.qqlivebroadcast.main.fragment.CommonFragment;
import com.tencent.qqlivebroadcast.main.fragment.NetworkRedsFragment;
import com.tencent.qqlivebroadcast.main.startup.AppStartup;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.StateChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class RecommendPagerAdapter extends BaseFragmentStatePagerAdapter implements LoadFinishListener {
	private static String TAG = "RecommendPagerAdapter";
	/**
	 * Only type 0 gets a model; other types leave channelModel null.
	 */
	private int channelType = 0;

	/**
	 * Filled from the model's second list on each load.
	 */
	private ArrayList<ChannelListItem> allChannels = new ArrayList<ChannelListItem>();
	/**
	 * Filtered first-level groups, in pos order.
	 */
	private ArrayList<ChannelListItem> channels = new ArrayList<ChannelListItem>();
	/**
	 * One entry per page: groups without sub-channels, plus the sub-channels of the other groups.
	 */
	private ArrayList<ChannelListItem> flatChannels = new ArrayList<ChannelListItem>();

	private ConfigurableModel channelModel = null;
	private StateChangeListener listener = null;

	/**
	 * Live fragments by page position, put by instantiateItem and removed by destroyItem.
	 */
	public SparseArray<CommonFragment> fragmentsByPosition = new SparseArray<CommonFragment>();

	private boolean userVisible;

	/**
	 * 是否有数据
	 */
	private boolean hasData = false;



	public RecommendPagerAdapter(FragmentManager fm, int type) {
		super(fm);
		this.channelType = type;

		switch (this.channelType) {
			case 0:
				channelModel = UserModelProvider.getCurrentUserModel();
				channelModel.addListener(this);
				break;
		}
	}

	/**
	 * The model's first list from the last load; updateChannelList sorts it in place.
	 */
	private ArrayList<ChannelListItem> rawChannels;
	@Override
	public Fragment getItem(int position) {
		// Page arguments come from the flat entry; the id "2003" gets a NetworkRedsFragment and
		// every other id a ChapterListFragment.
		ChannelListItem data = this.flatChannels.get(position);
		Bundle bundle = new Bundle();

		CommonFragment fragment = null;

		if (bundle != null) {
			bundle.putString("selected_id", data.id);
			bundle.putString("channelTitle", data.title);
			bundle.putInt("searchType", data.searchType);
			bundle.putInt("channel_type", this.channelType);
			bundle.putLong("channel_timeout", data.timeOut);
		}


		if ("2003".equals(data.id)) {
			fragment = (CommonFragment) Fragment.instantiate(BroadcastApplication.getAppContext(),
					NetworkRedsFragment.class.getName(), bundle);
		} else {
			fragment = (CommonFragment) Fragment.instantiate(BroadcastApplication.getAppContext(),
					ChapterListFragment.class.getName(), bundle);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return this.flatChannels.size();
	}

	/**
	 * Returns a new list without the items whose title or id is empty; a null input gives an empty
	 * list, and the input itself is not changed.
	 */
	private synchronized ArrayList<ChannelListItem> filterChannels(ArrayList<ChannelListItem> channels) {
		ArrayList<ChannelListItem> tmpChannels = new ArrayList<ChannelListItem>();
		if(channels != null) {
			tmpChannels.addAll(channels);
			Iterator<ChannelListItem> iter = tmpChannels.iterator();
			while(iter.hasNext()) {
				ChannelListItem channelListItem = iter.next();
				if(CommonUtils.isStringEmpty(channelListItem.title) || CommonUtils.isStringEmpty(channelListItem.id)) {
					iter.remove();
				}
			}
		}
		return tmpChannels;
	}

	@Override
	public void onLoadFinish(BaseDataModel configurableModel, int ret, boolean hasNext, boolean succeed) {
		this.allChannels.clear();
		if(!CommonUtils.isCollectionEmpty(this.channelModel.getSecondList())) {
			this.allChannels.addAll(this.channelModel.getSecondList());
		}
		this.rawChannels = this.channelModel.getFirstList();
		updateChannelList(this.rawChannels);
		if(this.listener != null) {
			// The last argument tells the listener whether no groups are left after filtering.
			this.listener.onStateChanged(ret, hasNext, succeed, CommonUtils.isCollectionEmpty(this.channels));
		}
		
	}
	
	private void updateChannelList(ArrayList<ChannelListItem> newChannelList) {
		// An empty or null load leaves the current channels and pages untouched.
		if(CommonUtils.isCollectionEmpty(newChannelList)) {
			return;
		}
		
		Collections.sort(newChannelList, new PositionComparator());

		ArrayList<ChannelListItem> filteredChannels = filterChannels(newChannelList);
		this.channels.clear();
		this.channels.addAll(filteredChannels);
		boolean hasNewData = updateFlatChannels();

		// Live fragments are re-pointed at their position's new flat entry; positions past the new
		// list end are skipped.
		if (this.fragmentsByPosition.size() > 0) {
			for (int i = this.fragmentsByPosition.size() - 1; i >= 0; i--) {
				int position = fragmentsByPosition.keyAt(i);
				if(position < flatChannels.size()) {
					CommonFragment fragment = fragmentsByPosition.get(position);
					if(fragment != null) {
						ChannelListItem item = this.flatChannels.get(position);
						fragment.setFragmentTag(item.id);
						fragment.setChannelInfo(item.id, item.title, item.searchType, this.channelType, item.timeOut, item.labels);
					}
				}
			}
		}
		
		// Only a change in the flat id sequence triggers a redraw.
		if (hasNewData) {
			this.notifyDataSetChanged();
		}
	}

	public void setListener(StateChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<ChannelListItem> getChannels() {
		return this.channels;
	}

	public ChannelListItem findFlatChannel(String channelId) {
		ChannelListItem channel = null;

		// Returns the first flat entry with this id, or null when the id is empty, the list is
		// empty, or nothing matches.
		if ((!TextUtils.isEmpty(channelId)) && (!CommonUtils.isCollectionEmpty(this.flatChannels))) {
			Iterator<ChannelListItem> iterator = this.flatChannels.iterator();
			do {
				if (!iterator.hasNext()) {
					return null;
				}
				channel = iterator.next();
			} while (!channelId.equals(channel.id));
		}

		return channel;
	}



	public void refresh() {
		// The startup flag forces one clear-and-reload and is then reset; otherwise the model
		// loads only if it holds no data.
		if(AppStartup.isNavigationNeedRefresh()) {
			Log.i(TAG,"refreshData");
			channelModel.clearAndRefresh();
			AppStartup.setNavigationNeedRefresh(false);
		} else {
			Log.i(TAG,"loadDataDirect");
			channelModel.loadIfEmpty();
		}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The base may return a cached fragment; the tag is still reset to the flat entry's id.
		CommonFragment fragment = (CommonFragment) super.instantiateItem(container, position);

		ChannelListItem data = this.getFlatChannelAt(position);
		if (data != null) {
			fragment.setFragmentTag(data.id);
		}
		
		// Pages built while the adapter is visible are told so, because setUserVisible only
		// reached the fragments that were live at the time.
		if(this.userVisible) {
			fragment.setFragmentVisible(true);
		}
		
		this.fragmentsByPosition.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		super.destroyItem(container, position, obj);
		fragmentsByPosition.remove(position);
	}

	public void setUserVisible(boolean visible) {
		this.userVisible = visible;
		// Stores the flag for pages built later and pushes it to every live fragment.
		for (int i = 0, size = this.fragmentsByPosition.size(); i < size; i++) {
			CommonFragment f = this.fragmentsByPosition.valueAt(i);
			f.setFragmentVisible(visible);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Index among groups, not pages; returns -2 when not found or when the input is empty, unlike
	 * indexOfFlatChannel's -1.
	 */
	public int indexOfChannel(String channelId) {
		int pos = -2;
		if ((!CommonUtils.isCollectionEmpty(this.channels)) && (!TextUtils.isEmpty(channelId))) {
			for (int i = 0; i < this.channels.size(); i++) {
				ChannelListItem channel = this.channels.get(i);
				if ((channel != null) && (channelId.equals(channel.id))) {
					pos = i;
					break;
				}
			}
		}

		return pos;
	}

	/**
	 * Each group's sub-list is filtered in place. If a child shares the group's id, the group id
	 * gets "0220" in front, e.g. group "10" with children "10" and "11" becomes "0220" plus "10",
	 * and the pages are "10" and "11". Returns true only when flatChannels was replaced.
	 */
	private boolean updateFlatChannels() {
		ArrayList<ChannelListItem> childList = new ArrayList<ChannelListItem>();
		int N = this.channels.size();
		for (int i = 0; i < N; i++) {
			ChannelListItem _group = this.channels.get(i);
			_group.subChannelListItem = filterChannels(_group.subChannelListItem);
			if (CommonUtils.isCollectionEmpty(_group.subChannelListItem)) {
				childList.add(_group);
			} else {
				if (containsChannelId(_group.subChannelListItem, _group.id)) {
					_group.id = ("0220" + _group.id);
				}
				childList.addAll(_group.subChannelListItem);
			}
		}

		boolean hasNewData = false;
		if (!sameChannels(this.flatChannels, childList)) {
			this.flatChannels.clear();
			this.flatChannels.addAll(childList);
			hasNewData = true;
		}

		return hasNewData;
	}

	/**
	 * Equal when both lists are the same size and each pair matches by id; two empty lists are
	 * equal.
	 */
	private boolean sameChannels(ArrayList<ChannelListItem> a, ArrayList<ChannelListItem> b) {
		boolean isSame = false;
		if (a.size() == b.size()) {
			isSame = true;
			int N = a.size();
			for (int i = 0; i < N; i++) {
				if (!sameChannel(a.get(i), b.get(i))) {
					isSame = false;
					break;
				}
			}
		}
		return isSame;
	}

	/**
	 * A null item, or an empty id on b, never matches.
	 */
	private boolean sameChannel(ChannelListItem a, ChannelListItem b) {
		boolean isSame = false;
		if ((a != null) && (b != null)) {
			if ((!TextUtils.isEmpty(b.id)) && (b.id.equals(a.id))) {
				isSame = true;
			}
		}
		return isSame;
	}

	/**
	 * True if any child has parentId; false for a null list or an empty parentId.
	 */
	private boolean containsChannelId(ArrayList<ChannelListItem> childList, String parentId) {
		boolean contains = false;
		if ((childList != null) && (!TextUtils.isEmpty(parentId))) {
			for (int i = 0; i < childList.size(); i++) {
				ChannelListItem _child = childList.get(i);
				if (parentId.equals(_child.id)) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * Out-of-range positions give null.
	 */
	public ChannelListItem getChannelAt(int pos) {
		ChannelListItem data = null;
		if ((pos >= 0) && (pos < this.channels.size())) {
			data = this.channels.get(pos);
		}
		return data;
	}

	/**
	 * Searches groups only, not sub-channels; a null id finds nothing.
	 */
	public ChannelListItem findChannel(String channelId) {
		ChannelListItem data = null;
		for (int i = 0; i < this.channels.size(); i++) {
			ChannelListItem _data = this.channels.get(i);
			if ((_data != null) && (channelId != null) && (channelId.equals(_data.id))) {
				data = _data;
				break;
			}
		}
		return data;
	}

	/**
	 * Returns -1 when the id is empty or no page has it.
	 */
	public int indexOfFlatChannel(String channelId) {
		int pos = -1;
		if (!TextUtils.isEmpty(channelId)) {
			int N = this.flatChannels.size();
			for (int i = 0; i < N; i++) {
				ChannelListItem channel = this.flatChannels.get(i);
				if (channelId.equals(channel.id)) {
					pos = i;
					break;
				}
			}
		}

		return pos;
	}

	public ChannelListItem getFlatChannelAt(int pos) {
		ChannelListItem data = null;
		if ((pos >= 0) && (pos < this.flatChannels.size())) {
			data = this.flatChannels.get(pos);
		}
		return data;
	}

	/**
	 * A match on a group id sets only groupIndex. A match on a child sets groupIndex, childIndex
	 * and the flags, e.g. "c" in group 2 with children a, b, c gives 2, 2 and isLast. No match
	 * leaves everything at -1 and false.
	 */
	public ChannelPosition locateChannel(String channelId) {
		ChannelPosition position = new ChannelPosition();
		if (!TextUtils.isEmpty(channelId)) {
			int i = 0;
			while (i < this.channels.size()) {
				boolean match = false;
				ChannelListItem _group = this.channels.get(i);
				if (channelId.equals(_group.id)) {
					position.groupIndex = i;
					break;
				}

				int N = -1;
				if (!CommonUtils.isCollectionEmpty(_group.subChannelListItem)) {
					int size = _group.subChannelListItem.size();
					for (int t = 0; t < size; t++) {
						if (channelId.equals(_group.subChannelListItem.get(t).id)) {
							match = true;
							N = t;
							break;
						}
					}
				}

				if (!match) { ++i; continue; }
				position.groupIndex = i;
				// A single child is index 0, so this branch wins and isLast stays false.
				if (N == 0) {
					position.isFirst = true;
					position.isLast = false;
				} else if (N == _group.subChannelListItem.size() - 1) {
					position.isFirst = false;
					position.isLast = true;
				}
				position.childIndex = N;
				break;
			}
		}
		return position;
	}
}
