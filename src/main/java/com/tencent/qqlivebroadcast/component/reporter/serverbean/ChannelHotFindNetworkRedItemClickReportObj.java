/*
 * Report type adding one package-private networkRedId string with no constructor for it.
 */
package com.tencent.qqlivebroadcast.component.reporter.serverbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ServerReportObj;

public class ChannelHotFindNetworkRedItemClickReportObj extends ServerReportObj {
    String networkRedId;
}
