/*
 * Callback that signals whether the arrangement query found a ready status or failed.
 */
package com.tencent.qqlivebroadcast.business.notice.presenter;

public interface ArrangementListener {
	public void onArrangementReady();
	public void onArrangementFailed();
}
