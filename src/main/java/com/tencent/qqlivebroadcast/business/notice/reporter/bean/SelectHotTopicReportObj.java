/*
 * Payload for a chosen hot topic, holding the topic string that reportSelectHotTopic serializes
 * with toJson.
 */
package com.tencent.qqlivebroadcast.business.notice.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class SelectHotTopicReportObj extends ReportBean {
	private String sHotTopic; // 选用的话题

	public SelectHotTopicReportObj(String sHotTopic) {

		this.sHotTopic = sHotTopic;
	}
}
