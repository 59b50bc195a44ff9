/*
 * Outcomes of a fans ranking load, one method each for loaded, empty and failed.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

public interface FansRankCallback {
	public void onLoaded();
	public void onEmpty();
	public void onError();
}
