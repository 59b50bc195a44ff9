/*
 * ReportBean subclass that holds a string id and two int codes. The constructor fixes all three,
 * and getters expose them. No argument is checked, so a null sPid is stored as given.
 */
package com.tencent.qqlivebroadcast.main.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class DelOrderReportObj extends ReportBean
{
	private String sPid;
	private int iStatue;
	private int  iIsOutOfDate;

	public int getiIsOutOfDate() {
		return iIsOutOfDate;
	}

	public int getiStatue() {
		return iStatue;
	}

	public String getsPid() {
		return sPid;
	}

	public DelOrderReportObj(String sPid, int iStatue, int iIsOutOfDate) {
		this.sPid = sPid;
		this.iStatue = iStatue;
		this.iIsOutOfDate = iIsOutOfDate;
	}

}
