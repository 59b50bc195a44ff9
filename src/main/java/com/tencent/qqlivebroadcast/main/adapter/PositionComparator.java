/*
 * Orders channel items by ascending pos, by subtracting the second item's pos from the first's;
 * updateChannelList sorts with it.
 */
package com.tencent.qqlivebroadcast.main.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListItem;

import java.util.Comparator;

class PositionComparator implements Comparator<ChannelListItem> {

	@Override
	public int compare(ChannelListItem object1, ChannelListItem object2) {
		return comparePosition(object1, object2);
	}

	public int comparePosition(ChannelListItem object1, ChannelListItem object2) {
		return object1.pos - object2.pos;
	}
}
