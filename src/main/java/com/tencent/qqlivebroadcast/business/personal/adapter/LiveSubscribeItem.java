/*
 * One list row built by LiveSubscribeAdapter.buildItems: the subscription plus its precomputed
 * date text and display flags.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;

public class LiveSubscribeItem
{
	public SubscribeInfo subscribeInfo;
	public boolean shortDate;
	public boolean showDivider;
	public boolean showHeader;
	public String timeText;
}
