/*
 * Callbacks from MySubscribeListAdapter for selection, deletes and loads. Each receives the
 * adapter's showEnded flag, telling the ended and not-ended lists apart.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;

public abstract interface MySubscribeListener
{
	public void onItemSelected(Boolean showEnded, SubscribeInfo subscribeInfo, int count, boolean selected);

	public void onDeleteFinished(Boolean showEnd);

	public void onLoadResult(Boolean showEnd, int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty);

}
