/*
 * Status callbacks for media collectors: readiness, or an error with a code and description.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

/**
 * 音视频采集时的状态监听
 */
public interface CollectorListener
{
	void onReady(int errorCode);
	void onError(int errorCode, String errorDesc);
}
