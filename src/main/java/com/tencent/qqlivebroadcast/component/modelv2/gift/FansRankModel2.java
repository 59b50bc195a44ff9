/*
 * Loads one fans ranking, picked by rankId, as a single unpaged list for RankBaseModel: the page
 * context is always null and hasNextPage always false, so the reply never reports a further page,
 * and createRequest ignores the page context it is given.
 */
package com.tencent.qqlivebroadcast.component.modelv2.gift;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FansRankRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FansRankResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;

import java.util.ArrayList;

public class FansRankModel2 extends RankBaseModel {
    private String rankId = null;

    public FansRankModel2(String rankId) {
        this.rankId = rankId;
    }

    protected String getPageContext(JceStruct jcestruct) {
        return null;
    }

    protected boolean hasNextPage(JceStruct jcestruct) {
        return false;
    }

    protected int getErrorCode(JceStruct jcestruct) {
        return ((FansRankResponse) jcestruct).errCode;
    }

    protected ArrayList<TemplateLine> getItems(JceStruct jcestruct) {
        return ((FansRankResponse) jcestruct).items;
    }

    @Override
    protected JceStruct createRequest(String pageContext) {
        // The same request, with the fixed value 100, is sent on every call.
        return new FansRankRequest(rankId, 100);
    }
}
