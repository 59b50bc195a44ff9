/*
 * Pages through the anchors a user follows, for RankBaseModel. createRequest wraps the account and
 * page context in a GenericRequest set on a FollowedAnchorsForUserRequest and logs the built
 * request at debug level; the getters read page context, next-page flag, status error code and
 * template lines from the reply's resp envelope.
 */
package com.tencent.qqlivebroadcast.component.modelv2.gift;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowedAnchorsForUserRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowedAnchorsForUserResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GenericRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

public class FollowedAnchorsForUserModel extends RankBaseModel {
    /**
     * Tag for this class's own debug log; the base class's logTag stays at its default.
     */
    private final String tag = "FollowedAnchorsForUserModel";

    public FollowedAnchorsForUserModel(Account account) {
        // Stores the account in a field inherited from the paging base rather than in a field of
        // its own; createRequest reads it back on each call.
        this.account = account;
    }

    protected String getPageContext(JceStruct response) {
        return ((FollowedAnchorsForUserResponse) response).resp.pageContext;
    }

    protected boolean hasNextPage(JceStruct response) {
        return ((FollowedAnchorsForUserResponse) response).resp.hasNextPage;
    }


    protected int getErrorCode(JceStruct response) {
        return ((FollowedAnchorsForUserResponse) response).resp.status.errCode;
    }

    protected ArrayList<TemplateLine> getItems(JceStruct response) {
        return ((FollowedAnchorsForUserResponse) response).resp.templateLines;
    }

    @Override
    protected JceStruct createRequest(String pageContext) {
        JceStruct request = new FollowedAnchorsForUserRequest();
        GenericRequest req = new GenericRequest();
        req.account = account;
        req.pageContext = pageContext;
        ((FollowedAnchorsForUserRequest) request).req = req;
        Logger.logDebug(tag, request.toString());
        return request;
    }
}
