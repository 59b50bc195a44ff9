/*
 * Shared paging base for the rank-style models: subclasses only build a request for a page context
 * and pick fields out of their reply. This class sends requests through ProtocolManager2 with
 * fresh request ids and turns replies into the error code, page key, has-more flag and ItemHolder
 * list that PagedDataModel2 needs. A refresh sends an empty page context; a next-page load sends
 * the inherited pageKey2.
 */
package com.tencent.qqlivebroadcast.component.modelv2.gift;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel2;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools.ItemHolder;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class RankBaseModel extends PagedDataModel2<ItemHolder> {
    protected String pageKey3 = null;
    protected String logTag = "BaseRankModel";
    /**
     * Passed to ONAViewTools.processResponse on every parse, so it lives as long as the model and
     * is shared by refresh and next-page parses.
     */
    private HashMap<String, String> itemCache = new HashMap();
    int rankType = -1;

    /**
     * When items are already held, listeners first get a success with code 0 and the current
     * hasMore flag, then a network refresh starts; with no items, only the network request goes
     * out.
     */
    public void refresh() {
        synchronized (this) {
            if (!CommonUtils.isCollectionEmpty(items)) {
                dispatchLoadFinish(this, 0, true, hasMore);
            }
            refreshIfIdle();
        }
    }

    @Override
    public void refreshIfIdle() {
        synchronized (this) {
            refreshFromNetwork();
        }
    }

    @Override
    protected int sendRefreshRequest() {
        refreshRequestId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(refreshRequestId, rankType, createRequest(""), this);
        return refreshRequestId;
    }

    @Override
    protected int sendNextPageRequest() {
        nextPageRequestId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(nextPageRequestId, rankType, createRequest(this.pageKey2), this);
        return nextPageRequestId;
    }

    protected abstract JceStruct createRequest(String pageContext);

    protected abstract String getPageContext(JceStruct jcestruct);

    protected abstract boolean hasNextPage(JceStruct jcestruct);

    protected abstract int getErrorCode(JceStruct jcestruct);

    protected abstract ArrayList<TemplateLine> getItems(JceStruct jcestruct);

    /**
     * A null reply maps to -862. Otherwise the reply's own error code comes back in every case:
     * errCode 0 with items gives 0, 0 with an empty list also gives 0, and 5 gives 5.
     */
    @Override
    protected int getErrCode(JceStruct response) {
        Logger.logDebug(logTag, "response = " + response);
        if (response == null) {
            return -862;
        }
        if (getErrorCode(response) == 0 && !CommonUtils.isCollectionEmpty(getItems(response))) {
            return 0;
        }
        return getErrorCode(response);
    }

    @Override
    protected String parsePageKey(JceStruct response) {
        if (response != null) {
            return getPageContext(response);
        }
        return "";
    }

    @Override
    protected boolean parseHasMore(JceStruct response) {
        if (response != null) {
            return hasNextPage(response);
        }
        return false;
    }

    @Override
    protected ArrayList<ItemHolder> parseItems(JceStruct response, boolean isRefresh) {
        if (response != null) {
            return ONAViewTools.processResponse(getItems(response), itemCache, false);
        }
        return null;
    }
}
