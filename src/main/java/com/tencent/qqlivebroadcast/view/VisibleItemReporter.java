/*
 * Reports list positions that became visible since the previous run, then stores the current first
 * position and child count as the window for next time.
 */
package com.tencent.qqlivebroadcast.view;

import java.util.ArrayList;

import com.tencent.qqlivebroadcast.util.CommonUtils;

class VisibleItemReporter implements Runnable {

	final ONAHListView listView;
	VisibleItemReporter(ONAHListView listView){
		this.listView = listView;
	}

	@Override
	public void run() {
		int position = listView.getFirstVisiblePosition();
		int childCount = listView.getChildCount();
		ArrayList<Integer> visibleIndexes = new ArrayList<Integer>();
		for (int i = 0; i < childCount; i++) {
			// With no earlier window, every visible position is reported; for example, a previous
			// first position of 3 with 5 children and a current one of 5 with 6 children reports
			// 8, 9 and 10.
			if (listView.lastPosition < 0 || listView.lastOffset <= 0 || (position + i) < listView.lastPosition || (position + i) >= (listView.lastPosition + listView.lastOffset)) {
				visibleIndexes.add(position + i);
			}
		}
		if (CommonUtils.isCollectionEmpty(visibleIndexes) == false) {
			listView.refreshHelper.onVisibleItems(visibleIndexes);
		}
		listView.lastPosition = position;
		listView.lastOffset = childCount;
	}
}
