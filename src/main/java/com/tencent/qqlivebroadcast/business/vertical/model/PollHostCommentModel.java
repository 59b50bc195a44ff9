/*
 * Polls for host comments on command id 0xf037 and merges them into the paged comment list, behind
 * the same single-request gate as the chat poller. Poll replies go through mergeIntoList, which
 * inserts new comments at the top in the order received. Loaded and buffered pages go through
 * replaceOrAddItems, which appends new comments at the end. Both overwrite an entry that has the
 * same commentId instead of duplicating it. setScene changes the scene for later requests and then
 * pages forward.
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

public class PollHostCommentModel extends GetCommentListModel {

    int pollRequestId = -1;

    public PollHostCommentModel(String commentKey, String filterKey, Type type) {
        super(commentKey, filterKey, type);
    }


    public int poll(String lastCommentId, int scene) {
        // Sends only when no refresh, next page or poll is pending; otherwise it returns
        // pollRequestId unchanged, which is -1 when a refresh or page request is the blocker.
        if (refreshRequestId == -1 && nextPageRequestId == -1 && pollRequestId == -1) {
            int requestId = pollRequestId = RequestIdGenerator.nextId();
            GetCommentListRequest request = new GetCommentListRequest();
            request.commentKey = commentKey;
            request.pageContext = pageKey2;
            request.filterKey = filterKey;
            request.lastId = lastCommentId;
            request.scene = scene;
            request.pageFlag = scene == 7 ? 0 : 2;
            // This local id is used instead of the cmdId field chosen by Type.
            int cmdId = 0xf037;
            Logger.logInfo("PollHostCommentModel", String.format("poll commentKey=%s ；pageContext=%s； filterKey=%s ；lastId=%s；" +
                            " pageFlag=%d ；scene=%d",
                    commentKey, pageKey2, filterKey, lastCommentId, 1, scene));
            ProtocolManager2.getInstance().send(pollRequestId, cmdId, request, this);
            return requestId;
        }
        return pollRequestId;
    }

    private void onPollFinish(JceStruct response) {
        Logger.logInfo("PollHostCommentModel", "onPollFinish");
        ArrayList<CommentItem> pollCommentList = parseItems(response, false);

        if (pollCommentList == null) {
            Logger.logInfo("PollHostCommentModel", "onPollFinish result=null");
            return;
        } else {
            //这里主播发布的留言属于插入排序，读取一次，就往指定的位置插入一次。
            mergeIntoList(pollCommentList);
            // Listeners are notified after every non-null poll reply, even one that changed
            // nothing, and always with hasMore false.
            dispatchLoadFinish(this, 0, false, false);
            return;
        }
    }

    /**
     * insertIndex advances only on insertion, so new polled items keep their order at the top.
     * With items [x, y] and a reply [a, x', b], a goes in at 0, x' overwrites x, and b goes in at
     * 1, giving [a, b, x', y].
     */
    private void mergeIntoList(ArrayList<CommentItem> pollCommentList) {
        int insertIndex = 0;
        for (CommentItem pollItem : pollCommentList) {
            boolean needAdd = true;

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

            if (needAdd) {
                items.add(insertIndex, pollItem);
                insertIndex++;
            }
        }
    }

    /**
     * Serves paging: a commentId already in items is overwritten where it sits and anything else
     * goes to the end, so existing rows never move.
     */
    private void replaceOrAddItems(ArrayList<CommentItem> commentItem) {
        for (CommentItem pollItem : commentItem) {
            boolean needAdd = true;

            Iterator<CommentItem> itr = items.iterator();
            int index = 0;
            while (itr.hasNext()) {
                CommentItem existing = itr.next();
                if (pollItem.commentId.equals(existing.commentId)) {
                    //个别条目的需要更新
                    items.set(index, pollItem);
                    needAdd = false;
                    break;
                }
                index++;
            }

            if (needAdd) {
                items.add(pollItem);
            }
        }

    }

    @Override
    public void onJceResult(int seqid, int cmdid, JceStruct req, JceStruct rsp) {
        synchronized (this) {
            if (seqid == pollRequestId) {
                // cmdid 0 with a reply counts as success, and the poll id is reset whatever the
                // outcome so the next poll can go out.
                if (cmdid == 0 && rsp != null) {
                    onPollFinish(rsp);
                }
                pollRequestId = -1;
            } else {
                super.onJceResult(seqid, cmdid, req, rsp);
            }
        }
    }

    @Override
    protected void onDataLoaded(JceStruct response, boolean isRefresh, int errCode) {
        // A null reply is ignored with no callback, whereas a null item list is reported to
        // listeners as -865.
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
                // A non-empty refresh replaces both the visible and the buffered items; an empty
                // one keeps them and only sets hasMore false.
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
                // Preloading sends the next page at once and flags it as background, so the reply
                // is buffered in pendingItems instead of shown.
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
                replaceOrAddItems(list);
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
    public void loadNextPage() {
        Logger.logInfo("BasePreGetNextPageModel", "getNextPageData," + this);
        //加载更多的数据，首先判断是否有缓存
        synchronized (this) {
            // Buffered items are appended before pendingItems is cleared, because
            // replaceOrAddItems reads from it. bgHasMore and bgPageKey then become the live
            // hasMore and pageKey2.
            if (!pendingItems.isEmpty()) {
                replaceOrAddItems(pendingItems);
                pendingItems.clear();
                hasMore = bgHasMore;
                pageKey2 = bgPageKey;
                dispatchLoadFinish(this, 0, false, hasMore);
                Logger.logInfo("BasePreGetNextPageModel", "getNextPageData return mem data," + this);
                if (hasMore && preloadEnabled) {
                    requestNextPage();
                    isBackgroundRequest = true;
                    Logger.logInfo("BasePreGetNextPageModel", "getNextPageData bg request," + this);
                }
            } else if (hasMore) {
                // With nothing buffered, the page is fetched in the foreground and shown when it
                // arrives.
                isBackgroundRequest = false;
                requestNextPage();

                Logger.logInfo("BasePreGetNextPageModel", "getNextPageData request," + this);
            } else {
                // At the end of data, listeners are still called back, with hasMore false.
                dispatchLoadFinish(this, 0, false, hasMore);
                Logger.logInfo("BasePreGetNextPageModel", "getNextPageData end," + this);
            }
        }
    }

    public void setScene(int scene) {
        // Ignored while a refresh or next page is pending. Otherwise the scene is stored and
        // loadNextPage runs, which may serve buffered items without sending anything.
        if (refreshRequestId == -1 && nextPageRequestId == -1) {
            this.scene = scene;
            loadNextPage();
        }
    }
}
