/*
 * Report type holding a package-private pid; with no no-argument constructor, every instance gets
 * its pid at creation.
 */
package com.tencent.qqlivebroadcast.component.reporter.serverbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ServerReportObj;

public class ChannelHotOrderItemClickReportObj extends ServerReportObj {
    String pid;

    public ChannelHotOrderItemClickReportObj(String pid) {
        this.pid = pid;
    }
}
