/*
 * Payload for the cover-upload result event, holding only the error code that toJson serializes.
 */
package com.tencent.qqlivebroadcast.business.notice.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 上传封面数据的上报的json 数据
 */
public class UploadLiveCoverReportObj extends ReportBean {

	private int iErrCode;//错误码
	
	public UploadLiveCoverReportObj(int iErrCode){
		this.iErrCode = iErrCode;
	}
}
