/*
 * Payload for an edited notice: 0/1 flags for title and begin-time changes plus the error code.
 * reportModifyOrderPublish turns its booleans into these flags before building it.
 */
package com.tencent.qqlivebroadcast.business.notice.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class ModifyOrderPublishReportObj extends ReportBean {

	public int getiModifyTitle() {
		return iModifyTitle;
	}

	public int getiModifyTime() {
		return iModifyTime;
	}

	public int getiErrCode() {
		return iErrCode;
	}

	private int iModifyTitle;  // 修改了title,   0-否  1-是
	private int iModifyTime; // 修改了beginTime, 0--否  1--是
	private int iErrCode; // 错误码
	
	public ModifyOrderPublishReportObj(int iModifyTitle, int iModifyTime, int iErrCode){
		   this.iModifyTitle = iModifyTitle;
		   this.iModifyTime = iModifyTime;
		   this.iErrCode = iErrCode;
	}
}
