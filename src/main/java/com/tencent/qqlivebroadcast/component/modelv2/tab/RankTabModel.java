/*
 * Tab model for a rank tab: it supplies a RankTabRequest built from channel and data key, and
 * TabModuleBaseModel does the rest.
 */
package com.tencent.qqlivebroadcast.component.modelv2.tab;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RankTabRequest;

public class RankTabModel extends TabModuleBaseModel {
    public RankTabModel(String channel, String dataKey) {
        super(channel, dataKey);
    }

    @Override
    protected JceStruct buildRequest() {
        RankTabRequest rankTabRequest = new RankTabRequest(channel, dataKey);
        return rankTabRequest;
    }
}
