/*
 * Two kinds of shared content: a video with text, or an image with text.
 */
package com.tencent.qqlivebroadcast.business.share.bean;

public enum ShareObj$ShareContentType {
	
	VIDEO, // 分享文本与视频
	IMAGE_TEXT; // 分享图与文本
}
