/*
 * Column-data paging model for RankBaseModel: createRequest wraps a GenericRequest, carrying
 * pageKey3 as the id and the given pageContext, in a ColumnDataRequest. The four accessors read
 * the page context, the has-next flag, the error code and the template lines from the resp field
 * of a ColumnDataResponse.
 */
package com.tencent.qqlivebroadcast.business.channel.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.modelv2.gift.RankBaseModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ColumnDataRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ColumnDataResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GenericRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

public class ColumnDataModel extends RankBaseModel {
    private final String tag = "ColumnDataModel";

    public ColumnDataModel(String pageKey) {
        this.pageKey3 = pageKey;
    }

    @Override
    protected String getPageContext(JceStruct jce) {
        // Each accessor casts to ColumnDataResponse and reads resp with no null check, so it
        // expects a full column response; any other JceStruct throws ClassCastException.
        return ((ColumnDataResponse) jce).resp.pageContext;
    }

    @Override
    protected boolean hasNextPage(JceStruct jce) {
        return ((ColumnDataResponse) jce).resp.hasNextPage;
    }

    @Override
    protected int getErrorCode(JceStruct jce) {
        return ((ColumnDataResponse) jce).resp.status.errCode;
    }

    @Override
    protected ArrayList<TemplateLine> getItems(JceStruct jce) {
        return ((ColumnDataResponse) jce).resp.templateLines;
    }

    @Override
    protected JceStruct createRequest(String pageContext) {
        ColumnDataRequest req = new ColumnDataRequest();
        GenericRequest genericRequest = new GenericRequest();
        // pageKey3 is set only in the constructor, so every request from this model carries the
        // same id and only pageContext changes.
        genericRequest.id = this.pageKey3;
        genericRequest.pageContext = pageContext;
        req.req = genericRequest;
        Logger.logDebug(tag, req.toString());
        return req;
    }
}
