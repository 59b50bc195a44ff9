/*
 * ReportBean subclass that holds a single int error code, set only by its constructor.
 */
package com.tencent.qqlivebroadcast.main.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class UploadLiveCoverReportObj extends ReportBean {

	private int iErrCode;

	public UploadLiveCoverReportObj(int iErrCode)
	{
		this.iErrCode = iErrCode;
	}

}
