/*
 * ReportBean subclass that holds one user-entered topic string. It is set only in the constructor,
 * and null is stored unchanged.
 */
package com.tencent.qqlivebroadcast.main.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class SelfInputTopicReportObj extends ReportBean
{
	private String strTopicInputed;

	public SelfInputTopicReportObj(String strTopicInputed)
	{
		this.strTopicInputed = strTopicInputed;
	}
}
