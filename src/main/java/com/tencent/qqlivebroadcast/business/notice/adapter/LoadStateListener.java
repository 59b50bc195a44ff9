/*
 * Reports a category load's error code; isSearch separates smart-match loads from full-list loads.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

public interface LoadStateListener {
	public void onLoadResult(int errCode, boolean isSearch);
}
