/*
 * Keeps a growing list of items fetched page by page over the network, with one page of lookahead.
 * A refresh fetches the first page, and if more pages exist the next one is requested at once as a
 * prefetch. The prefetch's items and page state wait in pendingItems, bgHasMore and bgPageKey.
 * loadNextPage then shows that prefetched page at once and starts the following prefetch, or sends
 * a visible request when nothing is waiting. Every reply comes through onJceResult, which tells
 * refreshes from next pages by request id and keeps prefetch replies away from listeners;
 * subclasses supply the sending and parsing.
 */
package com.tencent.qqlivebroadcast.component.model.pagination;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserHomeResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class PagedDataModel2<DataType> extends BaseDataModel implements JceResultCallback {


    /**
     * Starts true so the first loadNextPage sends a request; onJceResult overwrites it from each
     * foreground page, and empty pages and reset clear it.
     */
    public boolean hasMore = true;
    /**
     * Page state of the prefetched page held in pendingItems; copied into hasMore and pageKey2
     * only when loadNextPage merges that page.
     */
    protected boolean bgHasMore = false;
    public String pageKey2 = "";
    protected String bgPageKey = "";

    /**
     * -1 means no refresh is in flight; onJceResult treats a reply whose id equals this as the
     * first page and any other id as a next page.
     */
    public int refreshRequestId = -1;
    /**
     * -1 means no next-page request is in flight; a live id here is reused by requestNextPage
     * instead of sending a second request.
     */
    protected int nextPageRequestId = -1;

    /**
     * True while the in-flight next-page request is a prefetch: its reply fills pendingItems and
     * the bg fields, and its failures are never dispatched.
     */
    protected boolean isBackgroundRequest = false;

    public ArrayList<DataType> items = new ArrayList<DataType>();
    public ArrayList<DataType> pendingItems = new ArrayList<DataType>();

    protected Map<Integer, String> userInfoMap = new HashMap<Integer, String>();

    protected boolean preloadEnabled = true;

    public boolean hasLoaded = false;

    /**
     * Starts a refresh only when refreshRequestId is -1, so repeated calls while a refresh is
     * pending send nothing.
     */
    public void refreshIfIdle() {
        synchronized (this) {
            if (refreshRequestId == -1) {
                refreshFromNetwork();
            }
        }
    }

    /**
     * Example: after a first page with more data, the prefetch reply sits in pendingItems; this
     * call appends it to items, takes over bgHasMore and bgPageKey, reports at once, then
     * prefetches the page after it.
     */
    public void loadNextPage(){
        Logger.logInfo("BasePreGetNextPageModel", "getNextPageData,"+this);
        synchronized (this) {
            if (!pendingItems.isEmpty()) {
                // 已经预先请求了下一页数据
                items.addAll(pendingItems);//合并数据
                pendingItems.clear();
                hasMore = bgHasMore;
                pageKey2 = bgPageKey;

                dispatchLoadFinish(this, 0, false, hasMore);//通知前台
                Logger.logInfo("BasePreGetNextPageModel", "getNextPageData return mem data,"+this);
                if (bgHasMore && preloadEnabled) {
                    // The flag is set after the call so requestNextPage takes its foreground
                    // branch and sends; set first, requestNextPage would only clear it and return
                    // the old id.
                    requestNextPage();
                    isBackgroundRequest = true;
                    Logger.logInfo("BasePreGetNextPageModel", "getNextPageData bg request,"+this);
                }
            } else {
                if (hasMore) {//发起新下一页请求
                    // Cleared first so requestNextPage sends, or reuses a request already in
                    // flight; either way that reply counts as a visible page and is appended to
                    // items.
                    isBackgroundRequest = false;
                    requestNextPage();
                    Logger.logInfo("BasePreGetNextPageModel", "getNextPageData request,"+this);
                } else {//发出数据完毕的通知，不发起新请求
                    dispatchLoadFinish(this,0, false, hasMore);
                    Logger.logInfo("BasePreGetNextPageModel", "getNextPageData end,"+this);
                }
            }
        }
    }

    public boolean hasMoreData() {
        synchronized (this) {
            return hasMore;
        }
    }

    /**
     * The user info map of the last UserHomeResponse page.
     */
    public Map<Integer, String> getUserInfo() {
        return userInfoMap;
    }

    public ArrayList<DataType> getItems() {
        synchronized (this) {
            return items;
        }
    }

    /**
     * Empties both lists and keys and sets hasMore false, so loadNextPage only reports the end
     * until a refresh brings more; in-flight requests are not cancelled.
     */
    public void reset() {
        synchronized (this) {
            items.clear();
            pendingItems.clear();
            hasMore = false;
            bgHasMore = false;
            pageKey2 = "";
            bgPageKey = "";
        }
    }

    /**
     * Cancels both outstanding requests and drops the prefetched page, but items stay visible
     * until the new first page replaces them.
     */
    public  synchronized int refreshFromNetwork(){
        Logger.logInfo("BasePreGetNextPageModel", "refreshDataFromNetWrok,"+this);

        cancelRequests();

        pendingItems.clear();

        refreshRequestId = sendRefreshRequest();
        return refreshRequestId;
    }

    protected   synchronized int requestNextPage() {
        int requestId=-1;
        // A prefetch is in flight: clearing the flag turns its coming reply into a foreground
        // page, and its id is returned without a new send.
        if (isBackgroundRequest) {
            isBackgroundRequest = false;
            requestId = nextPageRequestId;
        } else {
            if (nextPageRequestId != -1) {

                requestId = nextPageRequestId;
            }else {
                nextPageRequestId = sendNextPageRequest();
                requestId = nextPageRequestId;
            }
        }
        return requestId;
    }

    protected abstract ArrayList<DataType> parseItems(JceStruct response, boolean isFirstPage);
    protected abstract boolean parseHasMore(JceStruct response);
    protected abstract int getErrCode(JceStruct response);
    protected abstract int sendRefreshRequest();
    protected abstract int sendNextPageRequest();
    protected abstract String parsePageKey(JceStruct response);

    /**
     * Runs with the lock held, from onJceResult. When parseItems returns null, -865 is dispatched
     * unless the page is a prefetch, which only clears isBackgroundRequest; no list is touched.
     */
    protected void onDataLoaded(JceStruct response, boolean isFirstPage,int errCode) {

        if (response != null) {
            hasLoaded = true;
            ArrayList<DataType> fetchedItems = parseItems(response, isFirstPage);
            if (fetchedItems == null) {
                // 数据错误
                if (!isFirstPage && isBackgroundRequest) {
                    isBackgroundRequest = false;
                } else {
                    dispatchLoadFinish(this,-865, isFirstPage, hasMore);
                }
                return;
            }
            if (isFirstPage) {
                // 第一页数据
                if (!fetchedItems.isEmpty()) {
                    items.clear();
                    pendingItems.clear();
                    items.addAll(fetchedItems);
                    if( response instanceof UserHomeResponse){
                        userInfoMap.clear();
                        userInfoMap.putAll(((UserHomeResponse)response).userInfo);
                    }
                } else {
                    // An empty first page ends paging but leaves the old items in place.
                    hasMore = false;
                }
                dispatchLoadFinish(this,errCode, isFirstPage, hasMore);
                if (hasMore && preloadEnabled) {
                    requestNextPage();
                    isBackgroundRequest = true;
                }
            } else {
                // 下一页数据
                if (isBackgroundRequest) {
                    pendingItems.addAll(fetchedItems);
                    isBackgroundRequest = false;
                } else {
                    items.addAll(fetchedItems);
                    if (fetchedItems.isEmpty()) {
                        hasMore = false;
                    }
                    dispatchLoadFinish(this,errCode, isFirstPage, hasMore);
                    if (hasMore && preloadEnabled) {
                        requestNextPage();
                        isBackgroundRequest = true;
                    }
                }
            }
        }
    }

    protected boolean shouldPreload() {
        return false;
    }

    public void cancelRequests() {
        synchronized (this) {
            if (refreshRequestId != -1) {
                ProtocolManager2.getInstance().cancel(refreshRequestId);
                refreshRequestId = -1;
            }

            if (nextPageRequestId != -1) {
                ProtocolManager2.getInstance().cancel(nextPageRequestId);
                nextPageRequestId = -1;
                isBackgroundRequest = false;
            }
        }
    }

    @Override
    public void onJceResult(int requestId, int resultCode, JceStruct request1, JceStruct response1) {
        boolean isFirstPage = false;

        synchronized (this) {

            if (requestId == refreshRequestId) {
                refreshRequestId = -1;
                isFirstPage = true;
            } else {
                nextPageRequestId = -1;
            }

            if (resultCode != 0 || response1 == null) {
                if (isFirstPage) {//如果是刷新：直接通知后台，网络请求失败即可，也是列表刷新标识
                    dispatchLoadFinish(this,resultCode, isFirstPage, true);
                    Logger.logInfo("BasePreGetNextPageModel", "onProtocoRequestFinish refresh,errCode:"+resultCode+","+this);
                }else {//如果是下一页：
                    Logger.logInfo("BasePreGetNextPageModel", "onProtocoRequestFinish nextPage,errCode:"+resultCode+",isBg:"+this.isBackgroundRequest+","+this);
                    if (!isBackgroundRequest) {
                        //2.1如果不是预请求：向前台发送失败，根据实际情况HasMore设置为true 以便用户可以重新上拉刷新
                        dispatchLoadFinish(this,resultCode, isFirstPage, true);
                    }
                    //2.2 如果是预请求：不处理，不向前台发送，以便用户再次上拉刷新的时候直接刷新
                    isBackgroundRequest = false;
                }
            }else {
                //请求成功
                int  errCode = getErrCode(response1);
                if( errCode == 0 ){
                    Logger.logInfo("BasePreGetNextPageModel", "onProtocoRequestFinish,errCode:"+errCode+",isFirst:"+isFirstPage+",isBg:"+this.isBackgroundRequest+","+this);
                    // Page state goes to the bg fields for a prefetch so hasMore and pageKey2
                    // still describe what is shown until loadNextPage merges it.
                    if (isBackgroundRequest) {
                        bgPageKey=parsePageKey(response1);
                        bgHasMore=parseHasMore(response1);
                    } else {
                        pageKey2 = parsePageKey(response1);
                        hasMore = parseHasMore(response1);
                    }
                    onDataLoaded(response1,isFirstPage,errCode);
                }else {
                    //3 errCode业务失败
                    if (isFirstPage) {//如果是向下刷新：直接通知后台，网络请求失败即可
                        // Business errors report the current hasMore, unlike transport failures
                        // above, which always report true.
                        dispatchLoadFinish(this,errCode, isFirstPage, hasMore);
                        Logger.logInfo("BasePreGetNextPageModel", "onProtocoRequestFinish refresh,errCode:"+errCode+","+this);
                    }else {//下一页：
                            Logger.logInfo("BasePreGetNextPageModel", "onProtocoRequestFinish nextPage,errCode:"+errCode+",isBg:"+this.isBackgroundRequest+","+this);
                            if (!isBackgroundRequest) {
                                dispatchLoadFinish(this,errCode, isFirstPage, hasMore);
                            }
                            isBackgroundRequest=false;
                    }

                }
            }
        }
    }

}
