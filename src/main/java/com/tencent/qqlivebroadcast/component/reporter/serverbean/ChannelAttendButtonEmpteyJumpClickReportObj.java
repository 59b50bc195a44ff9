/*
 * Report type with no fields beyond those of ServerReportObj.
 */
package com.tencent.qqlivebroadcast.component.reporter.serverbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ServerReportObj;

public class ChannelAttendButtonEmpteyJumpClickReportObj extends ServerReportObj {
}
