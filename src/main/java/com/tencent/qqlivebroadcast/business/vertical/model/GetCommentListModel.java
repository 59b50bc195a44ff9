/*
 * Fetches pages of comment items over the Jce protocol and fills in the hooks the paged base class
 * calls during its refresh and next-page flow. The Type given at construction fixes the command id
 * that requests go out on: Live gets 0xf049, Chat gets 0xf038, and every other type keeps -1. Both
 * send methods build the same request through buildRequest and differ only in pageFlag. They read
 * the shared commentKey, filterKey, scene and the base class's pageKey2 at send time. Replies come
 * back through getErrCode, parsePageKey, parseHasMore and parseItems.
 */
package com.tencent.qqlivebroadcast.business.vertical.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel2;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetCommentListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetCommentListResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class GetCommentListModel extends PagedDataModel2<CommentItem> {

    protected String commentKey;
    protected String filterKey;
    private Type type;
    /**
     * scene and cmdId are protected so the poll subclasses can read them; scene goes into every
     * request and can be changed later by sendNextPageRequest and refreshByScene.
     */
    protected int scene = 1;
    protected int cmdId = -1;
    /**
     * Holds the list from the most recent GetCommentListResponse, and parseItems returns this same
     * reference.
     */
    private ArrayList<CommentItem> itemList;

    public static enum Type {
        BeforeLive,Live,Chat,CommentDetails
    }

    public GetCommentListModel(String commentKey, String filterKey, Type type) {
        this.commentKey = commentKey;
        this.filterKey = filterKey;
        this.type = type;
        if(this.type == Type.Live){
            cmdId = 0xf049;
        }else if (this.type == Type.Chat){
            cmdId = 0xf038;
        }
    }

    @Override
    protected int getErrCode(JceStruct rspData) {
        // A null reply gives -862, and errCode 0 with a list gives 0. A nonzero errCode is passed
        // through unchanged, so errCode 5 returns 5 whatever the list holds. errCode 0 with a null
        // commentList gives -865.
        if (rspData == null) {
            return -862;
        } else {
            GetCommentListResponse response = (GetCommentListResponse) rspData;
            if (response.errCode == 0 && response.commentList != null) {
                return 0;
            } else {
                return response.errCode != 0 ? response.errCode : -865;
            }
        }
    }

    @Override
    protected String parsePageKey(JceStruct response) {
        if (response == null) {
            // A null reply yields an empty page key rather than null.
            return "";
        } else {
            GetCommentListResponse rsp = (GetCommentListResponse) response;
            Logger.logInfo("GetCommentListModel", "getPageContext = " + rsp.pageContext);
            return rsp.pageContext;
        }
    }

    @Override
    protected boolean parseHasMore(JceStruct response) {
        if (response == null) {
            return false;
        } else {
            GetCommentListResponse rsp = (GetCommentListResponse) response;
            Logger.logInfo("GetCommentListModel", "hasNextPage = " + rsp.hasNextPage);
            return rsp.hasNextPage;
        }
    }

    @Override
    protected int sendRefreshRequest() {
        int requestId = -1;
        JceStruct request = buildRequest(0);
        Logger.logInfo("GetCommentListModel", String.format("sendRefreshDataRequest commentKey=%s ； pageContext=%s ；filterKey=%s ；pageFlag=%d ；scene=%d" + "; cmdId=%d",
                commentKey, pageKey2, filterKey, 0, scene, cmdId));
        // refreshByScene only sends while refreshRequestId is -1, so storing the id here blocks
        // overlapping refreshes through it until the field is cleared.
        refreshRequestId = requestId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(refreshRequestId, cmdId, request, this);
        return requestId;
    }

    @Override
    protected int sendNextPageRequest() {
        // For the Live command id the scene becomes 4 before paging, and nothing here sets it
        // back, so later refreshes also send 4 unless refreshByScene changes it.
        if(0xf049 == cmdId){
            scene = 4;
        }
        JceStruct request = buildRequest(1);
        Logger.logInfo("GetCommentListModel", String.format("sendGetNetxPageRequest commentKey=%s ； pageContext=%s ；filterKey=%s ；pageFlag=%d ；scene=%d",
                commentKey, pageKey2, filterKey, 1, scene));
        nextPageRequestId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(nextPageRequestId, cmdId, request, this);
        return nextPageRequestId;
    }

    protected JceStruct buildRequest(int pageFlag) {
        GetCommentListRequest request = new GetCommentListRequest();
        request.commentKey = commentKey;
        request.pageContext = pageKey2;
        request.filterKey = filterKey;
        request.pageFlag = pageFlag;
        request.scene = scene;
        return request;
    }
    @Override
    protected ArrayList<CommentItem> parseItems(JceStruct response, boolean isRefresh) {
       // A reply of another type leaves itemList untouched, so the list from the previous matching
       // reply is returned, or null before any.
       if(response instanceof GetCommentListResponse){
           itemList = ((GetCommentListResponse)response).commentList;
           Logger.logInfo("GetCommentListModel", "getResponseResultList cmdId = " + cmdId + "mItemList.size()=" + (itemList == null ? 0 : itemList.size()) + " mItemList=" + itemList);
       }
        return itemList;
    }

    public void refreshByScene(int scene){
        // While a refresh is pending the requested scene is dropped, not queued.
        if(-1 == refreshRequestId){
            this.scene = scene;
            sendRefreshRequest();
        }
    }
}
