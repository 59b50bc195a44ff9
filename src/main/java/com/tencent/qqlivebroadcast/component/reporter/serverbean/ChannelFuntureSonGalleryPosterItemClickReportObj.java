/*
 * Report type carrying one private string index, which is set only through the constructor and
 * never changed afterwards.
 */
package com.tencent.qqlivebroadcast.component.reporter.serverbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ServerReportObj;

public class ChannelFuntureSonGalleryPosterItemClickReportObj extends ServerReportObj {

    private String index;
    public ChannelFuntureSonGalleryPosterItemClickReportObj(String index){
        this.index = index;
    }
}
