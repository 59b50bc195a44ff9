/*
 * Pages through the subscription list of one scene on top of PagedDataModel2. The send methods
 * issue a first-page request or a next-page request carrying pageKey2, and return the request id.
 * The parse methods read the error code, page key, has-more flag and items from a
 * SubscribeListResponse, with fallback values when the response is null. First-page replies also
 * store topSubscribes before the base class handles the data.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel2;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeListResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class LiveSubscribeListModel extends PagedDataModel2<SubscribeInfo> {
    /**
     * Fixed at construction and sent with every page request.
     */
    private int scene = 0;
    /**
     * Replaced only by first-page replies, and stays null until one arrives.
     */
    private ArrayList<SubscribeInfo> topSubscribes;

    public LiveSubscribeListModel(int scene) {
        this.scene = scene;
    }

    public ArrayList<SubscribeInfo> getTopSubscribes() {
        return topSubscribes;
    }

    /**
     * Runs refreshIfIdle on the TaskExecutor through a SubscribeRefreshTask.
     */
    public void refreshSubscribes() {
        TaskExecutor.getInstance().execute(new SubscribeRefreshTask(this));
    }

    @Override
    protected int sendRefreshRequest() {
        SubscribeListRequest request = new SubscribeListRequest();
        int requestId = RequestIdGenerator.nextId();
        request.scene = scene;
        Logger.logInfo("LiveSubscirbeListModel", "requestId" + requestId);
        ProtocolManager2.getInstance().send(requestId, request, this);
        return requestId;
    }

    @Override
    protected int sendNextPageRequest() {
        // The same as the refresh request except that it also carries pageKey2 as the page
        // context.
        SubscribeListRequest request = new SubscribeListRequest();
        int requestId = RequestIdGenerator.nextId();
        Logger.logInfo("LiveSubscirbeListModel", "requestId" + requestId);
        request.pageContext = pageKey2;
        request.scene = scene;
        ProtocolManager2.getInstance().send(requestId, request, this);
        return requestId;
    }

    @Override
    protected int getErrCode(JceStruct response) {
        // A missing response yields the fixed code -862.
        if (response == null) return -862;
        return ((SubscribeListResponse) response).errCode;
    }

    @Override
    protected String parsePageKey(JceStruct response) {
        // A missing response yields an empty page key, and parseHasMore below yields false.
        if (response == null) return "";
        return ((SubscribeListResponse) response).pageContext;
    }

    @Override
    protected boolean parseHasMore(JceStruct response) {
        if (response == null) return false;
        return ((SubscribeListResponse) response).hasNextPage;
    }

    @Override
    protected ArrayList<SubscribeInfo> parseItems(JceStruct response, boolean isFirstPageRequest) {
        if (response == null) return null;
        return ((SubscribeListResponse) response).subscribes;
    }

    /**
     * A null response is dropped entirely, including the super call. The logged size is -1 when
     * the item list is null.
     */
    @Override
    protected void onDataLoaded(JceStruct response, boolean isFirstPageRequest, int errorCode) {
        if (response != null) {
            ArrayList<SubscribeInfo> list = parseItems(response, isFirstPageRequest);
            int size = list != null ? list.size() : -1;
            if (isFirstPageRequest) {
                topSubscribes = ((SubscribeListResponse) response).topSubscribes;
            }
            Logger.logInfo("LiveSubscirbeListModel", "isFirstPageRequest " + isFirstPageRequest + "errorCode " + errorCode + "size" + size);
            super.onDataLoaded(response, isFirstPageRequest, errorCode);
        }
    }
}
