/*
 * Callback for a notice action, which either is cancelled or finishes with a PidInfo, an action
 * code and a share flag.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;

public interface NoticeActionListener {
	public void onCancel();

	public void onFinish(PidInfo info, int action, boolean shareAfter);
}
