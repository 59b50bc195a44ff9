/*
 * Payload of the new-notice event; it holds only the error code that reportNewOrderPublish
 * serializes with toJson.
 */
package com.tencent.qqlivebroadcast.business.notice.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 预告直播上报中的新增预告直播json数据
 */
public class NewOrderPublishReportObj extends ReportBean {

	public int getiErrCode() {
		return iErrCode;
	}

	private int iErrCode;//错误码
	
	public NewOrderPublishReportObj(int iErrCode){
		this.iErrCode = iErrCode;
	}
}
