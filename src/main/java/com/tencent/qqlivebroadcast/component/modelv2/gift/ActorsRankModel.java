/*
 * Pages through an actor ranking chosen by a key string, using RankBaseModel's paging:
 * createRequest sends the key with the current page context, and the getters unpack an
 * ActorsRankResponse, whose next-page flag is named isHaveNextPage.
 */
package com.tencent.qqlivebroadcast.component.modelv2.gift;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorsRankRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorsRankResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;

import java.util.ArrayList;

public class ActorsRankModel extends RankBaseModel {
    private String rankKey = null;

    public ActorsRankModel(String mainkey) {
        rankKey = mainkey;
    }

    protected String getPageContext(JceStruct jcestruct) {
        return ((ActorsRankResponse) jcestruct).pageContext;
    }

    protected boolean hasNextPage(JceStruct jcestruct) {
        return ((ActorsRankResponse) jcestruct).isHaveNextPage;
    }

    protected int getErrorCode(JceStruct jcestruct) {
        return ((ActorsRankResponse) jcestruct).errCode;
    }

    protected ArrayList<TemplateLine> getItems(JceStruct jcestruct) {
        return ((ActorsRankResponse) jcestruct).actorList;
    }

    @Override
    protected JceStruct createRequest(String pageContext) {
        // Refreshes pass an empty pageContext and next-page loads pass the base class's pageKey2,
        // so the rank key stays the same across pages.
        JceStruct request = new ActorsRankRequest(rankKey, pageContext);
        return request;
    }
}
