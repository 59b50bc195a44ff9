/*
 * Report bean for a charge click that records only the page id given to its constructor.
 */
package com.tencent.qqlivebroadcast.business.livegift.reporter;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 礼物充值点击上报
 * 
 */
public class LivePlayerPropsChargeClickReportObj extends ReportBean {
	/** 页面ID */
	private String pid;

	public LivePlayerPropsChargeClickReportObj(String pid) {
		this.pid = pid;
	}
}
