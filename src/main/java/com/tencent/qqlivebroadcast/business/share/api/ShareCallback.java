/*
 * Declares two callbacks: a string result and a readiness notice.
 */
package com.tencent.qqlivebroadcast.business.share.api;

public interface ShareCallback {
	void onResult(String param);
	
	void onReady();
}
