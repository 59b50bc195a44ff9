/*
 * Payload for a topic typed by the streamer; reportInputTopic serializes its single string field
 * with toJson.
 */
package com.tencent.qqlivebroadcast.business.notice.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class SelfInputTopicReportObj extends ReportBean {
	private String strTopicInputed; // 自定义的话题
	public SelfInputTopicReportObj(String strTopicInputed){
		 this.strTopicInputed = strTopicInputed;
	}
}
