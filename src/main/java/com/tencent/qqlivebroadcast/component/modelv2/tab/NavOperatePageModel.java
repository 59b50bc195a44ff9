/*
 * Tab model for a navigation operation page: it only supplies the request, a NavOperatePageRequest
 * built from channel and data key, to TabModuleBaseModel.
 */
package com.tencent.qqlivebroadcast.component.modelv2.tab;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.NavOperatePageRequest;

public class NavOperatePageModel extends TabModuleBaseModel{
    public NavOperatePageModel(String channel, String dataKey) {
        super(channel, dataKey);
    }

    @Override
    protected JceStruct buildRequest() {
        NavOperatePageRequest request = new NavOperatePageRequest(channel, dataKey);
        return request;
    }
}
