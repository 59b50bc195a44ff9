/*
 * Report type adding package-private topicId and topicName strings, with no constructor that takes
 * them.
 */
package com.tencent.qqlivebroadcast.component.reporter.serverbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ServerReportObj;

public class ChannelHotFindGridItemTopicClickReportObj extends ServerReportObj {
    String topicId;
    String topicName;
}
