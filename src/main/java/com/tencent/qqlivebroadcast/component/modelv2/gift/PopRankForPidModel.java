/*
 * Pages through a ranking keyed by pidKey, for RankBaseModel. createRequest puts the pid key, the
 * stored account and the page context into a GenericRequest on a PopRankForPidRequest; the getters
 * read page context, next-page flag, status error code and template lines from the reply's resp
 * envelope, and each casts its argument to PopRankForPidResponse.
 */
package com.tencent.qqlivebroadcast.component.modelv2.gift;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GenericRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PopRankForPidRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PopRankForPidResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;

import java.util.ArrayList;

public class PopRankForPidModel extends RankBaseModel {
    private String pidKey = null;
    private Account userAccount = null;

    public PopRankForPidModel(Account account, String pidKey) {
        this.pidKey = pidKey;
        this.userAccount = account;
    }

    protected String getPageContext(JceStruct jcestruct) {
        return ((PopRankForPidResponse) jcestruct).resp.pageContext;
    }

    protected boolean hasNextPage(JceStruct jcestruct) {
        return ((PopRankForPidResponse) jcestruct).resp.hasNextPage;
    }

    protected int getErrorCode(JceStruct jcestruct) {
        return ((PopRankForPidResponse) jcestruct).resp.status.errCode;
    }

    protected ArrayList<TemplateLine> getItems(JceStruct jcestruct) {
        return ((PopRankForPidResponse) jcestruct).resp.templateLines;
    }

    @Override
    protected JceStruct createRequest(String pageContext) {
        JceStruct request = new PopRankForPidRequest();
        // A new envelope per call keeps the id and account fixed while only the page context
        // changes from page to page.
        GenericRequest req = new GenericRequest();
        req.pageContext = pageContext;
        req.id = pidKey;
        req.account = userAccount;
        ((PopRankForPidRequest) request).req = req;
        return request;
    }
}
