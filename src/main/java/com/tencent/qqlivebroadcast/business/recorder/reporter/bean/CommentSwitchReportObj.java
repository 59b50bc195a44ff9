/*
 * Report bean holding one int switch value, set only in the constructor.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class CommentSwitchReportObj extends ReportBean
{
	private int isOn;
	
	public CommentSwitchReportObj(int isOn) 
	{
		this.isOn = isOn;
	}
	
	/**
	 * Returns the raw int, not a boolean.
	 */
	public int isOn() 
	{
		return isOn;
	}
}
