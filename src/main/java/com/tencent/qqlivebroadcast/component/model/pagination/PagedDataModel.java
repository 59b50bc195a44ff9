/*
 * Adds two-way paging to PagedDataModel2: loadDirection 1 pages forward, -1 pages backward.
 * loadPage first serves a page prefetched into pendingItems or prevPageItems, and otherwise sends
 * a request through requestNextPage, which calls the subclass's sendPageRequest. onJceResult tells
 * refresh replies from page replies by request id, stores paging keys, and hands the body to
 * onDataLoaded, which merges items and notifies listeners through dispatchLoadFinish. After a
 * successful refresh or foreground page with more data, and with preloadEnabled set, another
 * request goes out as a silent background prefetch. Shared state is guarded by synchronizing on
 * this.
 */
package com.tencent.qqlivebroadcast.component.model.pagination;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserHomeResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;

import java.util.ArrayList;

public abstract class PagedDataModel<DataType> extends PagedDataModel2<DataType> implements JceResultCallback {
    // 1: next page, -1: previous page
    private int loadDirection = 1;

    /**
     * Direction in effect before the latest loadPage; requestNextPage restores it when it sends
     * nothing, so loadDirection keeps matching the request still outstanding. Starts at -3, which
     * matches neither branch.
     */
    private int lastLoadDirection = -3;

    // pre page

    protected boolean hasPrevPage = false;
    /**
     * pendingHasPrevPage, pendingPrevCursor and prevPageItems hold what a background response
     * returned; loadPage(-1) promotes them to the live values only when it consumes that buffered
     * page.
     */
    protected boolean pendingHasPrevPage = false;

    protected String prevCursor = "";
    protected String pendingPrevCursor = "";

    protected ArrayList<DataType> prevPageItems = new ArrayList<DataType>();
    /**
     * Chooses the buffer a background response fills: pendingItems for 1, prevPageItems for -1.
     */
    protected int backgroundDirection = 1;

    public void loadPage(int direction) {
        lastLoadDirection = loadDirection;
        loadDirection = direction;

        Logger.logInfo("BaseGetNextAndPrePageModel", "getNextOrPrePageData," + this);
        if (direction == 1) {
            synchronized (this) {
                // A prefetched page is appended at once and its stored key and hasMore become
                // live; then, if more remains, the next page is prefetched.
                if (!pendingItems.isEmpty()) {
                    items.addAll(pendingItems);
                    pendingItems.clear();
                    hasMore = bgHasMore;
                    pageKey2 = bgPageKey;
                    dispatchLoadFinish(this, 0, false, hasMore);
                    Logger.logInfo("BaseGetNextAndPrePageModel", "getNextPageData return mem data," +
                    this);
                    if (bgHasMore && preloadEnabled) {
                        backgroundDirection = 1;
                        requestNextPage();
                        // Set after the call because requestNextPage sends nothing while this flag
                        // is set; once set, it marks the coming reply as a prefetch.
                        isBackgroundRequest = true;
                        Logger.logInfo("BaseGetNextAndPrePageModel", "getNextPageData bg request," +
                        this);
                    }
                } else {
                    // No buffered page: request one if more was reported, otherwise report
                    // completion at once with hasMore false.
                    if (hasMore) {
                        isBackgroundRequest = false;
                        requestNextPage();
                        Logger.logInfo("BaseGetNextAndPrePageModel", "getNextPageData request," +
                        this);
                    } else {
                        dispatchLoadFinish(this, 0, false, hasMore);
                        Logger.logInfo("BaseGetNextAndPrePageModel", "getNextPageData end," + this);
                    }
                }
            }
        } else if (direction == -1) {
            synchronized (this) {
                // Consumes a previous page buffered by a background response and promotes its
                // cursor and flag.
                if (!prevPageItems.isEmpty()) {
                    items.addAll(prevPageItems);
                    prevPageItems.clear();
                    hasPrevPage = pendingHasPrevPage;
                    prevCursor = pendingPrevCursor;
                    dispatchLoadFinish(this, 0, false, hasMore);
                    Logger.logInfo("BaseGetNextAndPrePageModel", "getNextPageData return mem data," +
                    this);
                } else {
                    if (hasPrevPage) {
                        isBackgroundRequest = false;
                        // requestNextPage sends with loadDirection, now -1, so this asks for the
                        // previous page.
                        requestNextPage();
                        Logger.logInfo("BaseGetNextAndPrePageModel", "getNextPageData request," +
                        this);
                    } else {
                        dispatchLoadFinish(this, 0, false, hasPrevPage);
                        Logger.logInfo("BaseGetNextAndPrePageModel", "getNextPageData end," + this);
                    }
                }
            }
        }
    }

    @Override
    public boolean hasMoreData() {
        synchronized (this) {
            // Answers only for the direction of the latest loadPage.
            return (loadDirection == 1 ? hasMore : hasPrevPage);
        }
    }

    @Override
    public void reset() {
        synchronized (this) {
            // Request ids are left as they are; only lists and paging keys are cleared.
            items.clear();
            pendingItems.clear();
            prevPageItems.clear();
            hasMore = false;
            bgHasMore = false;
            pageKey2 = "";
            bgPageKey = "";
            hasPrevPage = false;
            pendingHasPrevPage = false;
            prevCursor = "";
            pendingPrevCursor = "";
        }
    }

    @Override
    public synchronized int refreshFromNetwork() {
        Logger.logInfo("BaseGetNextAndPrePageModel", "refreshDataFromNetWrok," + this);

        // Cancels outstanding requests and drops both prefetch buffers so pages fetched for the
        // old data are not merged after the refresh; items stay until a non-empty refresh reply
        // replaces them.
        cancelRequests();

        pendingItems.clear();
        prevPageItems.clear();

        refreshRequestId = sendRefreshRequest();
        return refreshRequestId;
    }

    @Override
    protected synchronized int requestNextPage() {
        // Returns the current id without sending, and restores the previous direction, both when
        // the background flag is set and when a page request is in flight (id not -1), so one page
        // request at most is outstanding.
        if (isBackgroundRequest) {
            loadDirection = lastLoadDirection;
            isBackgroundRequest = false;
            return nextPageRequestId;
        }

        if (nextPageRequestId != -1) {
            loadDirection = lastLoadDirection;
            return nextPageRequestId;
        }

        nextPageRequestId = sendPageRequest(loadDirection);
        return nextPageRequestId;
    }

    @Override
    public void onJceResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        boolean isFirst = false;
        synchronized (this) {
            // Any id other than the refresh id is taken as the page reply and frees
            // nextPageRequestId for the next request.
            if (requestId == refreshRequestId) {
                refreshRequestId = -1;
                isFirst = true;
            } else
                nextPageRequestId = -1;

            // errCode 0 with a response means the transport succeeded; getErrCode then reads the
            // server's own result code.
            if (errCode == 0 && response != null) {
                // 刷新成功，得到后台返回结果
                int resultCode = getErrCode(response);
                if (resultCode == 0) {
                    Logger.logInfo("BaseGetNextAndPrePageModel", "onProtocoRequestFinish,errCode:" +
                    resultCode + ",isFirst:" + isFirst + ",isBg:" + isBackgroundRequest + "," + this);

                    // A prefetch stores its key, cursor and flags in the background fields, so the
                    // visible paging state changes only when loadPage consumes the buffered page.
                    if (isBackgroundRequest) {
                        bgPageKey = parsePageKey(response);
                        bgHasMore = parseHasMore(response);

                        pendingPrevCursor = parseCursor(response);
                        pendingHasPrevPage = parseHasMore2(response);
                    } else {
                        pageKey2 = parsePageKey(response);
                        hasMore = parseHasMore(response);

                        prevCursor = parseCursor(response);
                        hasPrevPage = parseHasMore2(response);
                    }

                    onDataLoaded(response, isFirst, resultCode);
                } else //后台返回错误码，失败处理
                {
                    if (isFirst) {
                        dispatchLoadFinish(this, resultCode, isFirst, hasMore);
                        Logger.logInfo("BaseGetNextAndPrePageModel", "onProtocoRequestFinish refresh,errCode:" +
                        resultCode + "," + this);
                    } else {
                        Logger.logInfo("BaseGetNextAndPrePageModel", "onProtocoRequestFinish nextPage,errCode:" +
                        resultCode + ",isBg:" + isBackgroundRequest + "," + this);
                        // A failed prefetch notifies no listener; only its flag is cleared.
                        if (!isBackgroundRequest) {
                            if (loadDirection == 1) {
                                dispatchLoadFinish(this, resultCode, isFirst, hasMore);
                            } else if (loadDirection == -1) {
                                dispatchLoadFinish(this, resultCode, isFirst, hasPrevPage);
                            }
                        }
                        isBackgroundRequest = false;
                    }
                }
            } else // 网络错误，失败处理
            {
                // Transport failures report hasMore as true for both refresh and foreground page
                // replies.
                if (isFirst) {
                    dispatchLoadFinish(this, errCode, isFirst, true);
                    Logger.logInfo("BaseGetNextAndPrePageModel", "onProtocoRequestFinish refresh,errCode:" +
                    errCode + "," + this);
                } else {
                    Logger.logInfo("BaseGetNextAndPrePageModel", "onProtocoRequestFinish nextPage,errCode:" +
                    errCode + ",isBg:" + isBackgroundRequest + "," + this);
                    if (!isBackgroundRequest) {
                        dispatchLoadFinish(this, errCode, isFirst, true);
                    }
                    isBackgroundRequest = false;
                }
            }
        }
    }

    protected abstract boolean parseHasMore2(JceStruct response);

    protected abstract String parseCursor(JceStruct response);

    protected abstract int sendPageRequest(int direction);

    @Override
    protected int sendNextPageRequest() {
        return sendPageRequest(1);
    }

    @Override
    protected void onDataLoaded(JceStruct response, boolean isFirst, int errCode) {
        if (response != null) {
            hasLoaded = true;

            ArrayList<DataType> res = parseItems(response, isFirst);
            // A null result from parseItems means parsing failed and is reported as -865, except
            // for a prefetch, which only clears isBackgroundRequest. An empty list instead means
            // there is no more data.
            if (res == null) // 解析失败
            {
                if (!isFirst && isBackgroundRequest) {
                    isBackgroundRequest = false;
                } else if (loadDirection == 1) {
                    dispatchLoadFinish(this, -865, isFirst, hasMore);
                } else if (loadDirection == -1) {
                    dispatchLoadFinish(this, -865, isFirst, hasPrevPage);
                }
            } else if (isFirst) {
                // A non-empty refresh replaces items and discards both buffers; an empty one keeps
                // the old items but marks both directions exhausted.
                if (!res.isEmpty()) {
                    items.clear();
                    pendingItems.clear();
                    prevPageItems.clear();
                    items.addAll(res);

                    if (response instanceof UserHomeResponse) {
                        userInfoMap.clear();
                        userInfoMap.putAll(((UserHomeResponse) response).userInfo);
                    }
                } else {
                    hasMore = false;
                    hasPrevPage = false;
                }

                dispatchLoadFinish(this, errCode, isFirst, hasMore);

                if (hasMore && preloadEnabled) {
                    backgroundDirection = 1;
                    requestNextPage();
                    isBackgroundRequest = true;
                }
            } else if (isBackgroundRequest) {
                // Background pages are only buffered; listeners hear nothing until loadPage
                // consumes them.
                if (backgroundDirection == 1) {
                    pendingItems.addAll(res);
                } else if (backgroundDirection == -1) {
                    prevPageItems.addAll(res);
                }
                isBackgroundRequest = false;
            } else {
                if (loadDirection == 1) {
                    items.addAll(res);
                } else if (loadDirection == -1) {
                    // Inserts from the last element to the first so the page keeps its order:
                    // items [c,d] with res [a,b] become [b,c,d], then [a,b,c,d].
                    for (int i = res.size() - 1; i >= 0; --i) {
                        items.add(0, res.get(i));
                    }
                }

                //解析后的数据为空,认为全部加载完毕, 更改hasMore或hasPrevPage
                if (res.isEmpty()) {
                    if (loadDirection == -1) {
                        hasPrevPage = false;
                    } else {
                        hasMore = false;
                    }
                }

                if (loadDirection == 1) {
                    dispatchLoadFinish(this, errCode, isFirst, hasMore);
                } else if (loadDirection == -1) {
                    dispatchLoadFinish(this, errCode, isFirst, hasPrevPage);
                }

                // The next prefetch depends only on hasMore, also after a previous-page load.
                if (hasMore && preloadEnabled) {
                    backgroundDirection = 1;
                    requestNextPage();
                    isBackgroundRequest = true;
                }
            }
        }
    }
}
