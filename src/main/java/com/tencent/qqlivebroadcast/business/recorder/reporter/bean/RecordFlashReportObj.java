/*
 * Report bean carrying one int flash switch value, fixed at construction.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class RecordFlashReportObj extends ReportBean 
{
	private int iFlashSwitch;
	
	public RecordFlashReportObj(int iFlashSwitch) 
	{
		this.iFlashSwitch = iFlashSwitch;
	}

	/**
	 * Returns the stored value unchanged; no range is enforced.
	 */
	public int getFlashSwitch() 
	{
		return iFlashSwitch;
	}
}
