/*
 * ReportBean subclass that holds a single int error code, set by the constructor and read through
 * its getter.
 */
package com.tencent.qqlivebroadcast.main.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class NewOrderPublishReportObj extends ReportBean
{
	private int iErrCode;

	public int getiErrCode() {
		return iErrCode;
	}

	public NewOrderPublishReportObj(int iErrCode) {
		this.iErrCode = iErrCode;
	}

}
