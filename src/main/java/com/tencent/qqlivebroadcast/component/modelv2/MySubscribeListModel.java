/*
 * Paged list of the user's subscriptions built on PagedDataModel2, which calls the send and parse
 * hooks here. A refresh sends a request with no page key, and next-page requests send pageKey2.
 * onDataLoaded merges each page into items and, while the server reports more, immediately asks
 * for the next page, so one refresh pulls the whole list. Refresh responses are written to a file
 * cache, which loadFromCache reads back through SubscribeCacheLoadTask. A login triggers a
 * refresh, and a logout clears the list and overwrites the cache with an empty response.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.util.CacheWriter;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.cache2.CacheFilePaths;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel2;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MySubscribePidInfoRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MySubscribePidInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class MySubscribeListModel extends PagedDataModel2<SubscribeInfo> implements LoginStateListener {
    private int totalCount = 0;
    /**
     * Cache path fixed when the model is created.
     */
    String cacheKey = CacheFilePaths.getMySubscribeListPath();

    /**
     * Returns at once. The task reads the file on a worker thread and ends by asking for a refresh
     * if the model is idle.
     */
    public void loadFromCache() {

        // The cache read runs on the shared task pool.
        TaskExecutor.getInstance().execute(new SubscribeCacheLoadTask(this));
    }

    @Override
    protected int sendRefreshRequest() {
        MySubscribePidInfoRequest request = new MySubscribePidInfoRequest();

        int iRetNum = RequestIdGenerator.nextId();
        Logger.logInfo("MySubscribeListModel", "requestId" + iRetNum);

        ProtocolManager2.getInstance().send(iRetNum, request, this);
        return iRetNum;
    }

    @Override
    protected int sendNextPageRequest() {
        MySubscribePidInfoRequest request = new MySubscribePidInfoRequest(pageKey2);

        int iRetNum = RequestIdGenerator.nextId();
        Logger.logInfo("MySubscribeListModel", "requestId" + iRetNum);
        ProtocolManager2.getInstance().send(iRetNum, request, this);
        return iRetNum;
    }

    @Override
    protected int getErrCode(JceStruct result) {
        // A null result maps to -862; otherwise the server's own code is returned.
        return result == null ? -862 : ((MySubscribePidInfoResponse) (result)).errCode;
    }

    @Override
    protected String parsePageKey(JceStruct result) {
        // Null results give an empty key, no further pages and null items in these three parsers.
        return result == null ? "" : ((MySubscribePidInfoResponse) result).pageContext;
    }

    @Override
    protected boolean parseHasMore(JceStruct result) {
        return result == null ? false : ((MySubscribePidInfoResponse) result).hasNext;
    }

    @Override
    protected ArrayList<SubscribeInfo> parseItems(JceStruct result, boolean isRefresh) {
        return result == null ? null
                : ((MySubscribePidInfoResponse) result).subscribeInfoList;
    }

    /**
     * Not an override; only onDataLoaded calls it. A null result keeps the previous total.
     */
    protected void updateTotalCount(JceStruct result) {
        if (result != null) {
            totalCount = ((MySubscribePidInfoResponse) result).totalCount;
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    protected void onDataLoaded(JceStruct result, boolean isRefresh, int errCode) {
        Logger.logInfo("MySubscribeListModel", "MySubscirbeListModel ->errorcode" + errCode);
        // A null result does nothing at all, and listeners are not notified.
        if (result != null) {
            ArrayList<SubscribeInfo> parsedItems = parseItems(result, isRefresh);
            updateTotalCount(result);

            MySubscribePidInfoResponse response = (MySubscribePidInfoResponse) (result);
            // Read straight from the response rather than through parseHasMore.
            hasMore = response.hasNext;

            // A refresh replaces everything, while a next page appends. Example: 30 cached items
            // and a refresh returning 20 with hasNext true leave 20 items, and the next page is
            // requested at once.
            if (isRefresh) {
                items.clear();
                pendingItems.clear();

                if (parsedItems != null && !parsedItems.isEmpty()) {
                    items.addAll(parsedItems);
                }
            } else if (parsedItems != null) {
                items.addAll(parsedItems);
            }

            // The next request goes out before listeners are told about this page, and the chain
            // stops only when a response has hasNext false.
            if (hasMore) {
                requestNextPage();
                isBackgroundRequest = true;
            } else {
                isBackgroundRequest = false;
            }

            // Listeners are notified once per page, with the current hasMore.
            dispatchLoadFinish(this, errCode, isRefresh, hasMore);

            Logger.logInfo("MySubscribeListModel", "pageContext" + response.pageContext + "hasNextPage" + response.hasNext);

            // Only refresh responses are cached, so the file holds the first page with its
            // pageContext and hasNext. SubscribeCacheLoadTask restores these, letting paging
            // resume from there.
            if (isRefresh && response != null && response.subscribeInfoList != null) {
                CacheWriter.writeBytesToFile(ProtocolPackage.jceStructToUTF8Byte(response),
                        cacheKey);
            }
        }
    }

    @Override
    public void onLoginFinish(int errCode, String errMsg) {
        // Keeps the refresh id in refreshRequestId so the base class can match the reply.
        refreshRequestId = refreshFromNetwork();
    }

    @Override
    public void onLogoutFinish(int errCode, String errMsg) {
        Log.i("MySubscribeListModel", "onQQLogoutFinish errCode:" + errCode + " errMsg:" + errMsg);

        // No listener is notified here. The cache is overwritten with a default response rather
        // than deleted.
        items.clear();
        pendingItems.clear();
        CacheWriter.writeBytesToFile(ProtocolPackage.jceStructToUTF8Byte(new MySubscribePidInfoResponse()),
                cacheKey);
    }

    @Override
    public void onLoginCancel(int errCode) {

    }

    @Override
    public void onLoginAuthFinish(int errCode, String errMsg) {

    }
}
