/*
 * ReportBean subclass that holds three int values, fixed by the constructor and read back through
 * plain getters.
 */
package com.tencent.qqlivebroadcast.main.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class ModifyOrderPublishReportObj extends ReportBean
{
	private int iModifyTitle;
	private int iModifyTime;


	private int iErrCode;

	public int getiModifyTitle() {
		return iModifyTitle;
	}

	public int getiModifyTime() {
		return iModifyTime;
	}

	public int getiErrCode() {
		return iErrCode;
	}

	/**
	 * The arguments fill iModifyTitle, iModifyTime and iErrCode in that order. All three are int,
	 * so swapping two of them at a call site still compiles.
	 */
	public ModifyOrderPublishReportObj(int iModifyTitle, int iModifyTime, int iErrCode) {
		this.iModifyTitle = iModifyTitle;
		this.iModifyTime = iModifyTime;
		this.iErrCode = iErrCode;
	}

}
