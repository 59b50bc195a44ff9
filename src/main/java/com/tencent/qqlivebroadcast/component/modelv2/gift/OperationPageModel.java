/*
 * Pages through an operation page, picked by a page id and a page type, for RankBaseModel. Each
 * createRequest call reads the current login token, so every request carries the token valid at
 * the moment it is built; the getters unpack page context, next-page flag, status error code and
 * template lines from the reply's resp envelope.
 */
package com.tencent.qqlivebroadcast.component.modelv2.gift;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.TokenInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GenericRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.OperationPageRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.OperationPageResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

public class OperationPageModel extends RankBaseModel {
    private String pageType = null;
    private String pageId = null;

    public OperationPageModel(String pageId, String pageType) {
        this.pageId = pageId;
        this.pageType = pageType;
    }

    protected String getPageContext(JceStruct jcestruct) {
        return ((OperationPageResponse) jcestruct).resp.pageContext;
    }

    protected boolean hasNextPage(JceStruct jcestruct) {
        return ((OperationPageResponse) jcestruct).resp.hasNextPage;
    }

    protected int getErrorCode(JceStruct jcestruct) {
        return ((OperationPageResponse) jcestruct).resp.status.errCode;
    }

    protected ArrayList<TemplateLine> getItems(JceStruct jcestruct) {
        return ((OperationPageResponse) jcestruct).resp.templateLines;
    }

    @Override
    protected JceStruct createRequest(String pageContext) {
        JceStruct request = new OperationPageRequest();
        GenericRequest req = new GenericRequest();
        // When no inner user account is available the token stays empty, and the request is still
        // built and sent without one.
        TokenInfo info = LoginManager.getInstance().getInnerUserAccount();
        String token = "";
        if (info != null) {
            token = info.getToken();
        }
        Account account = new Account(0, token);
        // The page id, account and page context travel in the GenericRequest, while the page type
        // is set on the outer OperationPageRequest.
        req.pageContext = pageContext;
        req.id = pageId;
        req.account = account;
        ((OperationPageRequest) request).type = pageType;
        ((OperationPageRequest) request).req = req;
        // Logged under the inherited logTag, which this class leaves at the base default.
        Logger.logDebug(logTag, request.toString());
        return request;
    }
}
