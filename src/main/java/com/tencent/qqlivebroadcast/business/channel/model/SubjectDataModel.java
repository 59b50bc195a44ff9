/*
 * Subject-data counterpart of the column model: createRequest puts pageKey3 and the given
 * pageContext into a GenericRequest inside a SubjectDataRequest. The accessors pull the page
 * context, the next-page flag, the status error code and the template lines out of a
 * SubjectDataResponse's resp.
 */
package com.tencent.qqlivebroadcast.business.channel.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.modelv2.gift.RankBaseModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GenericRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubjectDataRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubjectDataResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

public class SubjectDataModel extends RankBaseModel {
    private final String tag = "SubjectDataModel";

    public SubjectDataModel(String pageKey) {
        this.pageKey3 = pageKey;
    }

    @Override
    protected String getPageContext(JceStruct jce) {
        // These casts accept only a SubjectDataResponse with resp present (and status present for
        // the error code); any other struct throws.
        return ((SubjectDataResponse) jce).resp.pageContext;
    }

    @Override
    protected boolean hasNextPage(JceStruct jce) {
        return ((SubjectDataResponse) jce).resp.hasNextPage;
    }

    @Override
    protected int getErrorCode(JceStruct jce) {
        return ((SubjectDataResponse) jce).resp.status.errCode;
    }

    @Override
    protected ArrayList<TemplateLine> getItems(JceStruct jce) {
        return ((SubjectDataResponse) jce).resp.templateLines;
    }

    @Override
    protected JceStruct createRequest(String pageContext) {
        SubjectDataRequest req = new SubjectDataRequest();
        GenericRequest genericRequest = new GenericRequest();
        // The id never changes after construction, so pages of one model differ only by
        // pageContext.
        genericRequest.id = this.pageKey3;
        genericRequest.pageContext = pageContext;
        req.req = genericRequest;
        Logger.logDebug(tag, req.toString());
        return req;
    }
}
