/*
 * Compares two SubscribeInfo entries by startTime for LiveSubscribeAdapter, putting earlier first
 * and returning -1, 0 or 1. Both arguments are cast, so other types throw ClassCastException.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;

import java.util.Comparator;

class LiveSubscribeComparator implements Comparator
{
	final LiveSubscribeAdapter adapter;

	LiveSubscribeComparator(LiveSubscribeAdapter liveSubscribeAdapter)
	{
		super();
		adapter = liveSubscribeAdapter;
	}

	@Override
	public int compare(Object first, Object second)
	{
		return compareStartTime((SubscribeInfo) first, (SubscribeInfo) second);
	}

	/**
	 * Equal times return 0. For example, 7 against 7 gives 0.
	 */
	public int compareStartTime(SubscribeInfo first, SubscribeInfo second)
	{
		int val = 0;
		if (first.startTime < second.startTime)
		{
			val = -1;
		}
		else if (first.startTime > second.startTime)
		{
			val = 1;
		}
		return val;
	}
}
