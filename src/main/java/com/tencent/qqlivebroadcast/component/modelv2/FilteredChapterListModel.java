/*
 * Chapter list that hides chosen groups. Ids given to addExcludedGroupId are skipped through
 * isGroupSeen while rows are parsed, and left out when cached items are copied into displayItems
 * before dispatch. Rows already in items stay there and are only filtered out of displayItems.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FilteredChapterListModel extends ChannelChapterListModel {
	private HashMap<String, String> excludedGroupIds = new HashMap<String, String>();

	public FilteredChapterListModel(String id) {
		super(id);
	}

	public ArrayList<ONAViewTools.ItemHolder> getDisplayItems() {
		return displayItems;
	}

	/**
	 * 只显示未被排除的groupId的数据
	 */
	@Override
	protected void beforeApplyData() {
		super.beforeApplyData();
		displayItems.clear();
		if (!CommonUtils.isCollectionEmpty(items)) {
			// With no exclusions every item is copied, null entries included.
			if (excludedGroupIds.size() > 0) {
				for (ONAViewTools.ItemHolder holder : items) {
					if (holder != null && !excludedGroupIds.containsKey(holder.groupId)) {
						displayItems.add(holder);
					}
				}
			} else {
				displayItems.addAll(items);
			}
		}
	}

	@Override
	public boolean isGroupSeen(TemplateLine line) {
		return super.isGroupSeen(line) || excludedGroupIds.containsKey(line.groupId);
	}

	public void addExcludedGroupId(String groupId) {
		excludedGroupIds.put(groupId, groupId);
	}
}
