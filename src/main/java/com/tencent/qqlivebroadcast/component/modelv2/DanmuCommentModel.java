/*
 * Registers a video or live target to obtain a danmaku content key, then polls comment lists with
 * that key and accumulates the returned comments. loadComments drives both steps: while no key is
 * known it posts a registration. The reply arrives asynchronously in onJceResult, so list requests
 * start only on a later call, once the key is stored. Each successful list reply appends normal,
 * prop and op comments under commentLock and stores the stamp, interval and session key; the next
 * request sends the stamp and session key back. Every reply is reported to listeners through
 * dispatchLoadFinish, whether registration or list, success or failure.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.qqlivebroadcast.business.bulletscreen.comparator.DanmakuTimeComparator;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.bean.DMRegistResultInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.AnchorLiveDMCommentListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.BaseDMCommentListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.BaseDMCommentListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMComment;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMCommentListVidRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMCommentListVidResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMRegistTargetIdMoreRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMRegistTargetIdMoreResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserLiveDMCommentListRequest;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 获取弹幕评论的model
 *
 */
public class DanmuCommentModel extends BaseDataModel implements JceResultCallback {
    /**
     * Guards the three comment lists. The getters return the lists themselves, not copies, so
     * readers should hold this lock while iterating them.
     */
    public final Object commentLock = new Object();

    // 从服务器返回的评论列表
    private List<DMComment> normalComments = null;

    /**
     * Like the other two lists, this stays null until the first successful list reply and is only
     * appended to afterwards, so comments from every poll accumulate.
     */
    private List<DMComment> propComments = null;

    private List<DMComment> opComments = null;

    /**
     * Stays null until a registration reply or setDmContentKey sets it. loadComments sends no list
     * request while it is null or empty.
     */
    public String dmContentKey = null;

    /**
     * True only when the registration reply has both wOpened and wDisplay equal to 1.
     */
    public boolean dmDisplayed = false;

    /**
     * Holds the target of the latest registration. A reply whose stMap lacks this id changes
     * nothing.
     */
    public String registTargetId = null;

    /**
     * Set from dwNextTimeDur for VOD replies and from dwLoopInterval otherwise. This model only
     * stores it.
     */
    public int nextLoopInterval = 0;

    /**
     * Zero until the first successful list reply. While it is zero, buildCommentListRequest sends
     * 1; afterwards it sends the server's ddwLastStamp.
     */
    public long lastStamp = 0;

    public String sessionKey = null;

    /**
     * Cleared once the first list request is posted, so dwFirstReq is 1 only on that request.
     */
    private boolean firstRequest = true;

    /**
     * Stays true until a registration reply yields an entry for registTargetId. Because of this,
     * setDmContentKey alone does not stop loadComments from registering.
     */
    private boolean needRegist = true;

    public void setDmContentKey(String dmContentKey) {
        this.dmContentKey = dmContentKey;
    }

    /**
     * 通过vid id获取DM key
     */
    private void postRegistRequest(CommentReqType type, String targetId) {

        // VOD targets register with type 2; both live types and any other type use 1.
        int wRegistType;
        switch (type) {
            case TYPE_VOD:
                wRegistType = 2;
                break;
            case TYPE_ANCHOR_LIVE:
            case TYPE_LIVE:
                wRegistType = 1;
                break;
            default:
                wRegistType = 1;
                break;
        }

        // Recorded before sending so that onJceResult can look this target up in the reply.
        registTargetId = targetId;

        int requestId = RequestIdGenerator.nextId();

        DMRegistTargetIdMoreRequest registTargetIdRequest = new DMRegistTargetIdMoreRequest();
        registTargetIdRequest.wRegistType = wRegistType;
        registTargetIdRequest.wSpeSource = 1;
        registTargetIdRequest.vecIdList = new ArrayList<String>();
        registTargetIdRequest.vecIdList.add(targetId);

        ProtocolManager2.getInstance().send(requestId, registTargetIdRequest, this);

        Logger.logDebug("DMCommentModel",
                "postCommentRegistRequest wRegistType:" + wRegistType + ", strId:" + targetId);
    }

    public void loadComments(CommentReqType requestType, String commentTargetIds, long dwStartTime) {
        if (requestType == null) {
            return;
        }

        if (commentTargetIds == null || commentTargetIds.isEmpty()) {
            return;
        }

        // Example: the first call with an empty key posts a registration, then returns at the next
        // check because the key is still empty. After the reply sets the key and clears
        // needRegist, the next call goes straight to the list request. If setDmContentKey supplied
        // a key first, one call both registers and requests the list.
        if (needRegist || TextUtils.isEmpty(dmContentKey)) {
            postRegistRequest(requestType, commentTargetIds);
        }

        if (dmContentKey == null || dmContentKey.isEmpty()) {
            return;
        }

        postCommentListRequest(requestType, dwStartTime);
    }

    /**
     * 通过vidId获取DM接口
     */
    private void postCommentListRequest(CommentReqType requestType, long dwStartTime) {

        int requestId = RequestIdGenerator.nextId();
        BaseDMCommentListRequest commentListRequest = buildCommentListRequest();

        switch (requestType) {
            case TYPE_VOD:
                // Only the VOD request takes the caller's dwStartTime. The live requests keep the
                // lastStamp-based start time from buildCommentListRequest.
                DMCommentListVidRequest vodRequest = new DMCommentListVidRequest(commentListRequest);
                vodRequest.dwStartTime = dwStartTime;
                ProtocolManager2.getInstance().send(requestId, vodRequest, this);
                break;
            case TYPE_ANCHOR_LIVE:
                AnchorLiveDMCommentListRequest anchorLiveRequest = new AnchorLiveDMCommentListRequest(commentListRequest);
                ProtocolManager2.getInstance().send(requestId, anchorLiveRequest, this);
                break;
            case TYPE_LIVE:
                UserLiveDMCommentListRequest userLiveRequest = new UserLiveDMCommentListRequest(commentListRequest);
                ProtocolManager2.getInstance().send(requestId, userLiveRequest, this);
                break;
        }

        // Cleared even when requestType matches none of the three cases and nothing is sent.
        firstRequest = false;
        Logger.logDebug("DMCommentModel", "postCommentListRequest mDMContentKey:" + dmContentKey);
    }

    private BaseDMCommentListRequest buildCommentListRequest() {
        BaseDMCommentListRequest commentListRequest = new BaseDMCommentListRequest();
        commentListRequest.DMContentKey = dmContentKey;
        // Example: before any reply lastStamp is 0, so dwStartTime goes out as 1. After a reply
        // with ddwLastStamp 5000, the next request starts from 5000.
        if (lastStamp == 0) {
            commentListRequest.dwStartTime = 1;
        } else {
            commentListRequest.dwStartTime = lastStamp;
        }
        commentListRequest.dwFirstReq = firstRequest ? 1 : 0;
        commentListRequest.dwDMRowOfNormal = 0;
        commentListRequest.dwDWRowOfSpacer = 0;
        // Fixed protocol values, sent as they are.
        commentListRequest.dwVersion = 114;
        commentListRequest.strSessionKey = sessionKey;
        return commentListRequest;
    }

    @Override
    public void onJceResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        if (response instanceof DMRegistTargetIdMoreResponse) {
            DMRegistTargetIdMoreResponse registResponse = (DMRegistTargetIdMoreResponse) response;

            // Requires errCode 0 and an entry for the current registTargetId. Otherwise the key,
            // dmDisplayed and needRegist stay unchanged, and a later loadComments registers again.
            if ((registResponse.errCode == 0) && registTargetId != null && registResponse.stMap != null
                    && registResponse.stMap.containsKey(registTargetId)) {
                DMRegistResultInfo dmRegistResultInfo = registResponse.stMap.get(registTargetId);
                if (dmRegistResultInfo != null) {
                    dmContentKey = dmRegistResultInfo.strDanMuKey;

                    dmDisplayed = dmRegistResultInfo.wOpened == 1 && dmRegistResultInfo.wDisplay == 1;
                    needRegist = false;

                    Logger.logInfo("DMCommentModel", "dmKey:" + dmContentKey + ",dmOpened:" + dmRegistResultInfo.wOpened + ",dmDisplay:"
                            + dmRegistResultInfo.wDisplay);
                }
            }

        } else if (response instanceof BaseDMCommentListResponse) {
            BaseDMCommentListResponse commentListResponse = (BaseDMCommentListResponse) response;
            // A failed list reply leaves the lists, stamp, interval and session key unchanged.
            if (commentListResponse.errCode == 0) {
                synchronized (commentLock) {
                    if (null == normalComments) {
                        normalComments = new ArrayList<DMComment>();
                    }
                    if (null == propComments) {
                        propComments = new ArrayList<DMComment>();
                    }

                    if (null == opComments) {
                        opComments = new ArrayList<DMComment>();
                    }

                    // Null or empty lists in the reply are skipped, so the stored lists keep their
                    // earlier comments untouched.
                    if (commentListResponse.commentList != null && !commentListResponse.commentList.isEmpty()) {
                        normalComments.addAll(commentListResponse.commentList);
                    }
                    if (commentListResponse.vPropCommentList != null && !commentListResponse.vPropCommentList.isEmpty()) {
                        propComments.addAll(commentListResponse.vPropCommentList);
                    }
                    if (commentListResponse.vOpCommentList != null && !commentListResponse.vOpCommentList.isEmpty()) {
                        opComments.addAll(commentListResponse.vOpCommentList);
                    }
                    // Only VOD replies trigger sorting, and all three accumulated lists are
                    // resorted, not just the new items. Live lists keep arrival order.
                    if (commentListResponse instanceof DMCommentListVidResponse) {

                        DanmakuTimeComparator comparator = new DanmakuTimeComparator();
                        Collections.sort(normalComments, comparator);
                        Collections.sort(propComments, comparator);
                        Collections.sort(opComments, comparator);


                        nextLoopInterval = ((DMCommentListVidResponse) commentListResponse).dwNextTimeDur;
                    } else {
                        //非点播
                        nextLoopInterval = commentListResponse.dwLoopInterval;
                    }
                    lastStamp = commentListResponse.ddwLastStamp;

                    // Sent back as strSessionKey on the next list request.
                    sessionKey = commentListResponse.strSessionKey;
                }
            }
        }

        // Runs for every response, including registration replies and failures, with the errCode
        // as received.
        dispatchLoadFinish(this, errCode, true, false);

        Logger.logInfo("DMCommentModel", "onProtocoRequestFinish errorCode:" + errCode);
    }

    public List<DMComment> getOpComments() {
        return opComments;
    }

    public List<DMComment> getNormalComments() {
        return normalComments;
    }

    public List<DMComment> getPropComments() {
        return propComments;
    }


}
