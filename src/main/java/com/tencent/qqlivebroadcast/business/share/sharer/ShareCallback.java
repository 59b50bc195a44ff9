/*
 * Receives the outcome of a share on one platform: success, cancel, a message, or an error with a
 * code and a text.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

public interface ShareCallback {
	
	public abstract void onSuccess(final Sharer$SharePlatform platform);
	
	public abstract void onCancel(final Sharer$SharePlatform platform);
	
	public abstract void onMessage(final Sharer$SharePlatform platform, final String message);
	
	public abstract void onError(final Sharer$SharePlatform platform, final int errorCode, final String errorMessage);
}
