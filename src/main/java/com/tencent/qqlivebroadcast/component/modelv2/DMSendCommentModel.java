/*
 * Posts danmaku comments, registering the target first when no danmaku key is held yet.
 * sendComment stores the text and time point; with a key it posts at once, otherwise it sends a
 * registration request and the comment waits in pendingContent. onJceResult handles both replies
 * on the same callback: a registration reply whose entry for the stored targetId is opened and
 * displayed sets dmKey and posts the waiting comment, while post replies only report errors
 * through the InputListener. dmKey is never cleared once set, so later comments skip registration
 * and their targetId goes unused.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.chickendinnerdanmaku.view.InputListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.bean.DMRegistResultInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMPostCommentRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMPostCommentResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMRegistTargetIdMoreRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMRegistTargetIdMoreResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class DMSendCommentModel extends BaseDataModel implements JceResultCallback
{
    /**
     * Key taken from a registration reply; stays null until a reply marks the target both opened
     * and displayed.
     */
    private String dmKey = null;
    /**
     * Comment text waiting for registration, cleared when the registration reply posts it. A
     * second sendComment before the key arrives replaces it and sends another registration.
     */
    private String pendingContent;
    private long timePoint;
    private InputListener commentCallback;
    /**
     * Target id of the latest registration request, used as the lookup key into the reply's result
     * map.
     */
    private String targetId;

    /**
     * A null type or empty content returns without sending anything or calling the listener.
     */
    public void sendComment(CommentReqType commentReqType, String content, long timePoint, String targetId) {
        if (commentReqType == null) {
            return;
        }
        if (content == null || content.length() <= 0) {
            return;
        }
        this.pendingContent = content;
        this.timePoint = timePoint;
        // Without a danmaku key the target has to be registered first; the comment is posted once the key arrives
        if (TextUtils.isEmpty(this.dmKey)) {
            requestRegistration(commentReqType, targetId);
        } else {
            postComment(content, timePoint);
        }
    }

    public void setCommentCallback(InputListener commentCallback) {
        this.commentCallback = commentCallback;
    }

    private void postComment(String content, long timePoint) {
        int requestId = RequestIdGenerator.nextId();
        DMPostCommentRequest DMPostCommentReq = new DMPostCommentRequest();
        DMPostCommentReq.DMContentKey = this.dmKey;
        DMPostCommentReq.dwTimePoint = timePoint;
        DMPostCommentReq.sContent = content;
        ProtocolManager2.getInstance().send(requestId, DMPostCommentReq, this);
    }

    private void requestRegistration(CommentReqType commentReqType, String targetId)  {
        // TYPE_LIVE and TYPE_ANCHOR_LIVE map to 1 and TYPE_VOD to 2; any other type keeps the
        // default 1.
        int registType = 1;
        switch (commentReqType) {
            case TYPE_LIVE:
            case TYPE_ANCHOR_LIVE:
                registType = 1;
                break;
            case TYPE_VOD:
                registType = 2;
                break;
        }
        // Stored before the send so the reply handler can find this id's entry in stMap.
        this.targetId = targetId;
        int requestId = RequestIdGenerator.nextId();
        DMRegistTargetIdMoreRequest requestInfo = new DMRegistTargetIdMoreRequest();
        requestInfo.wRegistType = registType;
        requestInfo.wSpeSource = 1;
        requestInfo.vecIdList = new ArrayList<>();
        requestInfo.vecIdList.add(targetId);
        ProtocolManager2.getInstance().send(requestId, requestInfo, this);

        Logger.logDebug("DMSendCommentModel", "postCommentRegistRequest wRegistType:" + registType +
                ", strId:" + targetId);
    }

    @Override
    public void onJceResult(int reqId, int errCode, JceStruct request, JceStruct response) {
        // For post replies, a non-zero errCode with a non-empty errMsg goes to onTextChanged when
        // a listener is set; otherwise the reply is only logged.
        if (response instanceof DMPostCommentResponse)
        {
            DMPostCommentResponse DMPostCommentRsp = (DMPostCommentResponse)response;
            if (DMPostCommentRsp.errCode != 0 && !TextUtils.isEmpty(DMPostCommentRsp.errMsg) && commentCallback != null)
                commentCallback.onTextChanged(DMPostCommentRsp.errMsg);
            Logger.logInfo("DMSendCommentModel", "DMPostCommentResponse errCode:" + DMPostCommentRsp.errCode
                    + ",DMPostCommentResponse commentID:" + DMPostCommentRsp.stComment.ddwCommentId
                    + ",DMPostCommentRsp comment content:" + DMPostCommentRsp.stComment.sContent);
        }
        else if (response instanceof DMRegistTargetIdMoreResponse)
        {
            DMRegistTargetIdMoreResponse DMRegistResult = (DMRegistTargetIdMoreResponse)response;
            if (DMRegistResult.errCode == 0) {
                DMRegistResultInfo retInfo;
                if ((targetId != null) && (DMRegistResult.stMap != null)
                        && (DMRegistResult.stMap.containsKey(targetId))) {
                    retInfo = DMRegistResult.stMap.get(targetId);
                    if (retInfo != null) {
                        // Both wOpened and wDisplay must equal 1 for the key to be taken;
                        // otherwise dmKey keeps its old value and the pending comment is not
                        // posted.
                        if ((retInfo.wOpened == 1) && (retInfo.wDisplay == 1))
                                dmKey = retInfo.strDanMuKey;

                        Logger.logInfo("DMSendCommentModel", "dmKey:" + dmKey + ",dmOpened:" + retInfo.wOpened
                                + ",dmDisplay:" + retInfo.wDisplay);

                        if (!TextUtils.isEmpty(dmKey) && !TextUtils.isEmpty(pendingContent)) {
                            String content = pendingContent;
                            // Cleared before posting so a later registration reply cannot post the
                            // same text again.
                            pendingContent = null;
                            postComment(content, timePoint);
                        }
                    }
                }
            }
        }

        // This transport check runs for every reply, including those matched above, and forwards
        // the code to onTextCountChanged.
        if (errCode != 0) {
            if (commentCallback != null)
                commentCallback.onTextCountChanged(errCode);
            Logger.logWarn("DMSendCommentModel", "onProtocoRequestFinish errCode:" + errCode);
        }
    }
}
