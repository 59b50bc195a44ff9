/*
 * Receives either the URL of the uploaded cover or an error code.
 */
package com.tencent.qqlivebroadcast.business.notice.presenter;

public interface CoverUploadListener {
	public void onCoverUrl(String url);
	public void onCoverError(int code);
}
