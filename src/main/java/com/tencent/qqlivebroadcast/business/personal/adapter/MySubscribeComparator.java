/*
 * Orders SubscribeInfo entries by ascending startTime for MySubscribeListAdapter, returning -1, 0
 * or 1. compare casts its arguments, so other types throw ClassCastException.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;

import java.util.Comparator;

class MySubscribeComparator implements Comparator
{
	final MySubscribeListAdapter adapter;

	MySubscribeComparator(MySubscribeListAdapter listAdapter)
	{
		super();
		adapter = listAdapter;
	}

	@Override
	public int compare(Object first, Object second)
	{
		return compareStartTime((SubscribeInfo) first, (SubscribeInfo) second);
	}

	/**
	 * Example: 30 against 12 gives 1, so the later entry sorts after the earlier one.
	 */
	public int compareStartTime(SubscribeInfo first, SubscribeInfo second)
	{
		int i = 0;
		if (first.startTime < second.startTime)
			i = -1;
		else if (first.startTime > second.startTime)
			i = 1;
		return i;
	}

}
