/*
 * Callback for SubscribeHorizontalAdapter loads: error code, paging flags, emptiness.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

public abstract interface HorizontalSubscribeListener
{
	public void onLoadResult(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty);
}
