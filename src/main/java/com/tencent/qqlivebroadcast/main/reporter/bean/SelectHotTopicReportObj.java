/*
 * ReportBean subclass that holds one topic string set by the constructor. It has no getter, and a
 * null argument is kept as is.
 */
package com.tencent.qqlivebroadcast.main.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class SelectHotTopicReportObj extends ReportBean
{
	private String sHotTopic;

	public SelectHotTopicReportObj(String sHotTopic) {
		this.sHotTopic = sHotTopic;
	}

}
