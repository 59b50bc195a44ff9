/*
 * Single-method callback that hands over a PidInfo once one arrives.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;

public interface PidCallback {
	void onPidReceived(PidInfo pid);
}
