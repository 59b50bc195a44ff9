/*
 * Report type holding a private index string, fixed by its only constructor.
 */
package com.tencent.qqlivebroadcast.component.reporter.serverbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ServerReportObj;

public class ChannelHotGalleryPosterItemClickReportObj extends ServerReportObj {
    private String index;
    public ChannelHotGalleryPosterItemClickReportObj(String index){
        this.index=index;
    }
}
