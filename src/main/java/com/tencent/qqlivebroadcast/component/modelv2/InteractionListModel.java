/*
 * Paged comment list for one comment key. setCommentKey decides whether to restart: the same key
 * with a request in flight is ignored, a new key cancels that request, and otherwise the model
 * resets and reloads. Refresh and next-page loads send the same request, which differs only in the
 * base class's page context, and both store their id in refreshRequestId. Each reply is logged
 * with reflected request fields and a reply summary before the base class handles it.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel2;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetLiveInteractionListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetLiveInteractionListResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class InteractionListModel extends PagedDataModel2<CommentItem> implements
        JceResultCallback {
    private String commentKey;

    public void setCommentKey(String key) {
        // Null is normalised first, so null and the empty key compare as the same key.
        if (key == null) {
            key = "";
        }
        if (key.equals(commentKey)) {
            // -1 means nothing is pending; a pending request for the same key is left to finish.
            if (refreshRequestId != -1) {
                return;
            }
        } else {
            commentKey = key;

            if (refreshRequestId != -1) {
                // The request for the old key is cancelled and its id cleared before the reload
                // for the new key.
                ProtocolManager2.getInstance().cancel(refreshRequestId);
                refreshRequestId = -1;
            }
        }

        // Reached for a new key, or for the same key with nothing pending; reset runs before the
        // send so that refreshFromNetwork starts from the state reset leaves.
        reset();
        refreshFromNetwork();
    }

    @Override
    protected int sendRefreshRequest() {
        Logger.logInfo("InteractionListModel",
                String.format("sendRefreshDataRequest commentKey=%s pageContext=%s", commentKey, pageKey2));
        return sendCommentRequest();
    }

    private int sendCommentRequest()
    {
        GetLiveInteractionListRequest request = new GetLiveInteractionListRequest();
        request.commentKey = commentKey;
        request.pageContext = pageKey2;
        // Next-page requests store their id here too, so setCommentKey treats a pending next page
        // like a pending refresh.
        refreshRequestId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(refreshRequestId, request, this);
        return refreshRequestId;
    }

    @Override
    protected int sendNextPageRequest() {
        Logger.logInfo("InteractionListModel",
                String.format("sendRefreshDataRequest commentKey=%s pageContext=%s", commentKey, pageKey2));
        return sendCommentRequest();
    }

    @Override
    protected int getErrCode(JceStruct response) {
        if (response == null) {
            return -862;
        }

        final GetLiveInteractionListResponse res = (GetLiveInteractionListResponse) response;
        // A non-zero errCode wins; a zero errCode with no comment list is still turned into a
        // fixed error code.
        if (res.errCode != 0) {
            return res.errCode;
        } else if (res.commentList != null) {
            return 0;
        } else {
            return -865;
        }
    }

    @Override
    protected String parsePageKey(JceStruct response) {
        return response == null ? "" : ((GetLiveInteractionListResponse) response).pageContext;
    }

    @Override
    protected boolean parseHasMore(JceStruct response) {
        return response == null ? false : ((GetLiveInteractionListResponse) response).hasNextPage;
    }

    @Override
    protected ArrayList<CommentItem> parseItems(JceStruct response, boolean isRefresh) {
        GetLiveInteractionListResponse res = (GetLiveInteractionListResponse) response;
        // Returns the reply's own list object.
        return res.commentList;
    }

    @Override
    public void onJceResult(int seqNo, int errCode, JceStruct request, JceStruct response) {
        Log.i("InteractionListModel",
                String.format("onProtocoRequestFinish(errCode=%d resp=%s)\n{%s}\n%s", errCode,
                        CommonUtils.describeObject(response), describeRequest(request), describeResponse(response)));
        // The log line is written first, and the base class then handles the reply.
        super.onJceResult(seqNo, errCode, request, response);
    }

    /**
     * Reads each field by reflection on the given object's own class; appendField skips missing
     * fields, so any request type can be passed.
     */
    private String describeRequest(JceStruct response)
    {
        if (response == null) {
            return "request = null";
        }

        final StringBuilder text = new StringBuilder();
        try {
            appendField(text, response, "vid");
            appendField(text, response, "commentKey");
            appendField(text, response, "pageContext");
            appendField(text, response, "filterKey");
            appendField(text, response, "pageFlag");
            appendField(text, response, "scene");

        } catch (Exception e) {

        }
        return text.toString();
    }

    private String describeResponse(JceStruct response)
    {
        if (response == null) {
            return "response = null";
        }

        final StringBuilder text = new StringBuilder();
        try {
            text.append(" cmtKey=").append(commentKey);

            // If the reply has no errCode field, or is not a GetLiveInteractionListResponse, the
            // exception is caught and the summary stops at whatever was already appended.
            final Field errField = response.getClass().getDeclaredField("errCode");
            errField.setAccessible(true);
            text.append(" resp.errCode=").append(errField.get(response));

            List<CommentItem> commentList = ((GetLiveInteractionListResponse)response).commentList;
            if (commentList == null) {
                text.append(" resp.list=null");
            } else {
                text.append(" resp.list.size=").append(commentList.size());
            }
            text.append(" hasNext=").append(parseHasMore(response));
            text.append(" pageContext=").append(parsePageKey(response));
        } catch (Exception e) {

        }
        return text.toString();
    }

    /**
     * Entries are separated by single spaces and the text never starts with one; a missing or
     * unreadable field adds nothing.
     */
    private void appendField(StringBuilder text, Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(target);

            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(name).append('=').append(value);
        } catch (Exception e) {

        }
    }
}
