/*
 * One deleted notice's pid, status and 0/1 out-of-date flag, built by reportDeleteOrder and
 * serialized inside a Gson list. Its fields are set only in the constructor.
 */
package com.tencent.qqlivebroadcast.business.notice.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 删除预告直播事件JSON
 */
public class DelOrderReportObj extends ReportBean {

	public int getiIsOutOfDate() {
		return iIsOutOfDate;
	}

	public int getiStatue() {
		return iStatue;
	}

	public String getsPid() {
		return sPid;
	}

	private String sPid;   //删除的pid
	private int iStatue;  //预告的状态
	private int iIsOutOfDate;  //是否过期预告  0--否 1--是
	
	public DelOrderReportObj(String sPid,int iStatue,int iIsOutOfDate){
		this.sPid = sPid;
		this.iStatue = iStatue;
		this.iIsOutOfDate = iIsOutOfDate;
	}
}
