/*
 * Receiver of push notices; NoticeCallbackImpl passes the notice's pid as the first argument.
 */
package com.tencent.qqlivebroadcast.push.local;

public interface PushNoticeListener {
	void onNotice(String errMsg, ParcelPidInfo item);
}
