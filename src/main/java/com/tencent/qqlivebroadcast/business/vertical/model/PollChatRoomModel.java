/*
 * Keeps a chat list current by polling for new comments on top of the paged comment model, with a
 * single request in flight at a time. poll sends on command id 0xf038 only when no refresh, next
 * page or earlier poll is pending. onJceResult routes the matching reply to onPollFinish and
 * passes every other id to the base class. Poll replies, loaded pages and buffered preloaded pages
 * all go through updateDataList, which overwrites matching entries and pushes the rest onto the
 * front of items. addFakeCommentItem lets the caller insert or swap in an item directly.
 */
package com.tencent.qqlivebroadcast.business.vertical.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetCommentListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserHomeResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;
import java.util.Iterator;

public class PollChatRoomModel extends GetCommentListModel {

    /**
     * Id of the pending poll, or -1 when none; it is part of the gate in poll and is reset in
     * onJceResult when the reply arrives.
     */
    int pollRequestId = -1;

    public PollChatRoomModel(String commentKey, String filterKey, Type type) {
        super(commentKey, filterKey, type);
    }

    public int poll(String lastCommentId, int scene) {
        if (refreshRequestId == -1 && nextPageRequestId == -1 && pollRequestId == -1) {
            int requestId = pollRequestId = RequestIdGenerator.nextId();
            GetCommentListRequest request = new GetCommentListRequest();
            request.commentKey = commentKey;
            request.pageContext = pageKey2;
            request.filterKey = filterKey;
            request.lastId = lastCommentId;
            request.scene = scene;
            // Scene 7 sends pageFlag 0, and any other scene sends pageFlag 2.
            request.pageFlag = scene == 7 ? 0 : 2;
            int cmdId = 0xf038;
            Logger.logInfo("PollHostCommentModel", String.format("poll commentKey=%s ；pageContext=%s； filterKey=%s ；lastId=%s； pageFlag=%d ；scene=%d",
                    commentKey, pageKey2, filterKey, lastCommentId, 1, scene));
            ProtocolManager2.getInstance().send(pollRequestId, cmdId, request, this);
            return requestId;
        }
        // When something is pending nothing is sent and pollRequestId is returned as it stands,
        // which is -1 if a refresh or next page is the blocker.
        return pollRequestId;
    }

    private void onPollFinish(JceStruct response) {
        Logger.logInfo("PollChatRoomModel", "onPollFinish");
        ArrayList<CommentItem> pollChatList = parseItems(response, false);
        if (pollChatList == null) {

            Logger.logInfo("PollChatRoomModel", "onPollFinish result=null");
            return;
        }else{
            // Listeners are told only when at least one item was new, so a reply that just
            // overwrites existing entries changes items silently.
            if(updateDataList(pollChatList)>0) {
                dispatchLoadFinish(this, 0, false, true);
            }

            return ;
        }
    }

    /**
     * Entries with richType 0 are matched on commentId, and those with richType 128 are matched on
     * giftSendId; a match is overwritten in place. Unmatched items and items of any other richType
     * are inserted at index 0 one by one, so new items a, b, c end up as c, b, a ahead of the old
     * list. The count returned covers insertions only.
     */
    private int updateDataList(ArrayList<CommentItem> commentItem) {
        Logger.logDebug("PollChatRoomModel","updateDataList pollList.size()="+commentItem.size());
        int resultCount = 0 ;
        for (CommentItem pollItem : commentItem) {
            boolean needAdd = true;
            if (pollItem.richType == 0) {
                Iterator<CommentItem> itr = items.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    CommentItem existing = itr.next();
                    if (existing.commentId.equals(pollItem.commentId)) {
                        //个别条目的需要更新
                        items.set(index, pollItem);
                        needAdd = false;
                        break;
                    }
                    index++;
                }
            } else if (pollItem.richType == 128) {
                int index = 0;
                for (CommentItem existing : items) {
                    if (existing.giftSendId.equals(pollItem.giftSendId)) {
                        //个别条目的需要更新
                        items.set(index, pollItem);
                        needAdd = false;
                        break;
                    }
                    index++;
                }
            }
            if (needAdd) {
                items.add(0, pollItem);
                resultCount++;
            }
        }
        return resultCount;
    }

    @Override
    public void onJceResult(int seqid, int cmdid, JceStruct req, JceStruct rsp) {
        Logger.logInfo("PollChatRoomModel", "onProtocoRequestFinish");
        synchronized (this) {
            // cmdid is read as the error code, 0 meaning success, and the poll id is cleared even
            // after a failed or empty reply, which reopens the gate in poll.
            if (seqid == pollRequestId) {
                if (cmdid == 0 && rsp != null) {
                    onPollFinish(rsp);
                }
                pollRequestId = -1;
            } else {
                super.onJceResult(seqid, cmdid, req, rsp);
                Logger.logDebug("PollChatRoomModel", "requestId =" + seqid + "errorCode = " + cmdid);
            }
        }
    }

    public void addFakeCommentItem(int reqId, CommentItem item, boolean isSuccess) {
        Logger.logDebug("PollChatRoomModel", "addFakeCommentItem reqId=" + reqId + " isSuccess=" + isSuccess + "  commentItem=" + item);
        // With reqId -1 or a failed send the item goes to the front. On success each entry whose
        // commentId equals reqId as text is replaced; for example, reqId 42 matches commentId
        // "42". If nothing matches, nothing is added. Listeners are notified in every case.
        if (reqId != -1) {
            if (!isSuccess) {
                //发送不成功的直接加在前面
                items.add(0, item);
            } else {
                for (int i = 0, size = items.size(); i < size; i++) {
                    if (String.valueOf(reqId).equals(items.get(i).commentId)) {
                        items.set(i, item);
                    }
                }
            }

        } else {
            items.add(0, item);
        }
        dispatchLoadFinish(this, 0, false, true);
    }

    @Override
    protected void onDataLoaded(JceStruct response, boolean isRefresh, int errCode) {
        // A null reply is dropped without notifying anyone, unlike a null item list, which is
        // reported with -865.
        if (response == null) {
            return;
        }
        hasLoaded = true;
        ArrayList<CommentItem> list = parseItems(response, isRefresh);
        if (list == null) {
            dispatchLoadFinish(this, -865, isRefresh, hasMore);
            return;
        } else {
            if (isRefresh) {
                // An empty refresh keeps the current items and only marks the end of data.
                if (!list.isEmpty()) {
                    items.clear();
                    pendingItems.clear();
                    items.addAll(list);
                    if(response instanceof UserHomeResponse) {
                        userInfoMap.clear();
                        userInfoMap.putAll(((UserHomeResponse)response).userInfo);
                    }
                } else {
                    hasMore = false;
                }
                dispatchLoadFinish(this, errCode, isRefresh, hasMore);
                // Preloading asks for the next page at once and flags it as background, so its
                // result lands in pendingItems below instead of being shown.
                if (hasMore && preloadEnabled) {
                    requestNextPage();
                    isBackgroundRequest = true;
                }
                return;
            } else if (isBackgroundRequest) {
                pendingItems.addAll(list);
                isBackgroundRequest = false;
                return;
            } else {
                // A page the user asked for is merged through updateDataList, so repeats overwrite
                // rows and new rows go to the front, not the end.
                updateDataList(list);
                if (list.isEmpty()) {
                    hasMore = false;
                }
                dispatchLoadFinish(this, errCode, isRefresh, hasMore);
                if (hasMore && preloadEnabled) {
                    requestNextPage();
                    isBackgroundRequest = true;
                }
                return;
            }
        }
    }

    @Override
    public void refreshIfIdle() {
        synchronized (this) {
            if (refreshRequestId == -1) {
                refreshFromNetwork();
            }
        }
    }

    @Override
    public void loadNextPage() {
        synchronized (this) {
            Logger.logInfo("PollChatRoomModel", "getNextPageData," + this);
            //加载更多的数据，首先判断是否有缓存
            synchronized (this) {
                // Buffered preloaded items are shown first. updateDataList has to run before
                // pendingItems is cleared, because it reads that list. bgHasMore and bgPageKey
                // then become the live hasMore and pageKey2.
                if (!pendingItems.isEmpty()) {
                    updateDataList(pendingItems);
                    pendingItems.clear();
                    hasMore = bgHasMore;
                    pageKey2 = bgPageKey;
                    dispatchLoadFinish(this, 0, false, hasMore);
                    Logger.logInfo("PollChatRoomModel", "getNextPageData return mem data," + this);
                    if (hasMore && preloadEnabled) {
                        requestNextPage();
                        isBackgroundRequest = true;
                        Logger.logInfo("PollChatRoomModel", "getNextPageData bg request," + this);
                    }
                } else if (hasMore) {
                    // With nothing buffered, the page is fetched in the foreground and merged and
                    // shown when it arrives.
                    isBackgroundRequest = false;
                    requestNextPage();

                    Logger.logInfo("PollChatRoomModel", "getNextPageData request," + this);
                } else {
                    dispatchLoadFinish(this, 0, false, hasMore);
                    Logger.logInfo("PollChatRoomModel", "getNextPageData end," + this);
                }
            }
        }
    }

}
