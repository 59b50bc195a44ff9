/*
 * Picks the WeChat target: a friend chat or the Moments timeline.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

public enum WeixinShareType {
	
	FRIENDS, // 分享到微信好友
	CIRCLE; // 分享到朋友圈
}
