/*
 * Pages through a user's fans for RankBaseModel, with requests and replies both wrapped in a
 * generic envelope. createRequest puts the stored account and page context in a GenericRequest
 * inside a FansForUserRequest, and the getters read page context, next-page flag, status error
 * code and template lines from the reply's resp field. A reply whose resp or status is null makes
 * the getters throw a NullPointerException.
 */
package com.tencent.qqlivebroadcast.component.modelv2.gift;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FansForUserRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FansForUserResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GenericRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;

import java.util.ArrayList;

public class FansForUserModel extends RankBaseModel {
    private Account account5 = null;

    public FansForUserModel(Account account) {
        account5 = account;
    }

    @Override
    protected String getPageContext(JceStruct jcestruct) {
        return ((FansForUserResponse) jcestruct).resp.pageContext;
    }

    @Override
    protected boolean hasNextPage(JceStruct jcestruct) {
        return ((FansForUserResponse) jcestruct).resp.hasNextPage;
    }

    @Override
    protected int getErrorCode(JceStruct jcestruct) {
        return ((FansForUserResponse) jcestruct).resp.status.errCode;
    }

    @Override
    protected ArrayList<TemplateLine> getItems(JceStruct jcestruct) {
        return ((FansForUserResponse) jcestruct).resp.templateLines;
    }

    @Override
    protected JceStruct createRequest(String pageContext) {
        // A new GenericRequest is built on every call, so each page request carries its own page
        // context.
        JceStruct request = new FansForUserRequest();
        GenericRequest req = new GenericRequest();
        req.account = account5;
        req.pageContext = pageContext;
        ((FansForUserRequest) request).req = req;
        return request;
    }
}
