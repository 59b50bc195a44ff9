/*
 * Pages through an actor space's fans list using the shared flow in RankBaseModel: createRequest
 * builds an ActorSpaceFansListRequest from the stored account and page context, and the four
 * getters read page context, next-page flag, error code and fans list out of the reply. Every
 * getter casts its argument, so it must be an ActorSpaceFansListResponse.
 */
package com.tencent.qqlivebroadcast.component.modelv2.gift;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorSpaceFansListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorSpaceFansListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;

import java.util.ArrayList;

public class ActorSpaceFansListModel extends RankBaseModel {
    private Account account4 = null;

    public ActorSpaceFansListModel(Account account) {
        account4 = account;
    }

    protected String getPageContext(JceStruct jcestruct) {
        return ((ActorSpaceFansListResponse) jcestruct).pageContext;
    }

    protected boolean hasNextPage(JceStruct jcestruct) {
        return ((ActorSpaceFansListResponse) jcestruct).hasNextPage;
    }

    protected int getErrorCode(JceStruct jcestruct) {
        return ((ActorSpaceFansListResponse) jcestruct).errCode;
    }

    protected ArrayList<TemplateLine> getItems(JceStruct jcestruct) {
        return ((ActorSpaceFansListResponse) jcestruct).fansList;
    }

    protected JceStruct createRequest(String pageContext) {
        // Besides the account and page context, the request also carries the inherited hasMore
        // flag as it stands when the request is built.
        JceStruct request = new ActorSpaceFansListRequest(account4, pageContext, hasMore);
        return request;
    }
}
