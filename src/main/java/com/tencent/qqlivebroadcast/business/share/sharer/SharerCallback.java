/*
 * Share result listener; the platform argument tells which sharer reported, since one listener may
 * serve several.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import com.tencent.qqlivebroadcast.business.share.sharer.Sharer.SharePlatform;

public interface SharerCallback {
	public void onSuccess(SharePlatform platform);

	public void onError(SharePlatform platform, int errcode, String errMsg);

	public void onCancel(SharePlatform platform);
}
