/*
 * Callback that LiveSubscribeAdapter fires after each load, successful or not.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

public abstract interface LiveSubscribeListener
{
	public void onLoadResult(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty);
}
