/*
 * Plain holder that bundles a PidInfo with share, title and record-now settings for a notice.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;

public class NoticeParams{
	public PidInfo pidInfo;
	public boolean shareAfter;
	public String title;
	public boolean recordNow;
}
