/*
 * Polls the live-broadcast server for room statistics and settings, and keeps the latest values in
 * public fields for callers to read. Each request carries a poll key plus the opaque pollContext
 * from the last successful response, so one poll continues from the previous one. The first
 * requestPoll call on an instance sends requestType 1 and later calls send 0. requestPollId lets
 * the caller choose the type instead. Replies arrive in onJceResult, which copies data only when
 * both the transport and the server report success, then notifies listeners through
 * dispatchLoadFinish in every case.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Interaction;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LivePollRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LivePollResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

public class LivePollModel extends BaseDataModel implements
        JceResultCallback {
    /**
     * Id of the request sent by requestPollId. The value -1 means none has been sent yet. Once it
     * is set, later requestPollId calls return this id without sending again.
     */
    protected int pollRequestId;
    public int errCode = 0;
    public long playCount = 0;
    public long likeNum = 0;
    public long popularity = 0;;
    /**
     * Filled from the response's pollTimeOut, the same source as pollTimeOut below.
     */
    public int nextPollTimeDur = 0;
    public long liveStartTime = 0;
    public boolean likeOpen = false;
    public boolean popularityOpen = false;
    public boolean giftUse = true;//是否开通礼物功能
    public int liveStatus;
    /**
     * Opaque token echoed back on the next request. It stays null until the first successful
     * response.
     */
    public String pollContext;
    public long watchingUserUpdateTimestamp;
    public String errorMsg;
    public long attentNum;
    public boolean quickDanmuOpen;
    public int pollTimeOut;
    public Interaction interaction;
    LivePollResponse pollResponse;
    private String pollDataKey;
    /**
     * Starts true, so only the first requestPoll call sends requestType 1. requestPollId does not
     * read or clear it.
     */
    private boolean firstRequest;

    public LivePollModel() {
        pollRequestId = -1;
        firstRequest = true;
    }

    public LivePollModel(String pollKey) {
        this.pollDataKey = pollKey;
        pollRequestId = -1;
        firstRequest = true;
    }

    /**
     * Uses the key passed in rather than pollDataKey, so it also works with the no-argument
     * constructor. The request id is not stored, so a reply can only be told apart inside the
     * callback.
     */
    public void requestPoll(String strPollKey) {
        int requestId = RequestIdGenerator.nextId();
        LivePollRequest request = new LivePollRequest();
        request.pollDataKey = strPollKey;
        request.pollContext = pollContext;
        request.requestType = firstRequest ? 1 : 0;
        // The flag is cleared at send time, not on reply, so a second call counts as a later poll
        // even before the first response arrives.
        if (firstRequest) {
            firstRequest = false;
        }
        ProtocolManager2.getInstance().send(requestId, request, this);
    }

    /**
     * Returns -1 and sends nothing when pollDataKey is null or empty. Otherwise the check and the
     * send happen under the instance lock, so concurrent callers share a single request and get
     * the same id.
     */
    public int requestPollId(boolean isFirstPoll) {
        if (!TextUtils.isEmpty(pollDataKey)) {
            synchronized (this) {
                if (pollRequestId != -1) {
                    return pollRequestId;
                }

                LivePollRequest request = new LivePollRequest();
                request.pollDataKey = pollDataKey;
                request.requestType = isFirstPoll ? 1 : 0;
                // An empty context is left off the request, and the request keeps its default
                // value.
                if (!TextUtils.isEmpty(pollContext)) {
                    request.pollContext = pollContext;
                }
                pollRequestId = RequestIdGenerator.nextId();

                ProtocolManager2.getInstance().send(pollRequestId, request, this);
            }

            return pollRequestId;
        }

        return -1;
    }

    @Override
    public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {

        // A transport error or null response leaves every field unchanged. For a delivered
        // response, errCode is always updated, but the other fields only when the server code is
        // 0. A failed poll therefore keeps the previous values and pollContext.
        if (errorCode == 0 && response != null) {
            pollResponse = (LivePollResponse) response;
            errCode = pollResponse.errCode;
            if (pollResponse.errCode == 0) {
                pollContext = pollResponse.pollContext;
                playCount = pollResponse.playCount;
                likeNum = pollResponse.likeNum;
                nextPollTimeDur = pollResponse.pollTimeOut;
                popularity = pollResponse.popularity;
                likeOpen = pollResponse.isPraiseOpen;
                popularityOpen = pollResponse.isGiftUse;
                giftUse = pollResponse.isGiftUse;
                liveStatus = pollResponse.liveStatus;
                watchingUserUpdateTimestamp = pollResponse.watchingUserUpdateTimestamp;
                this.liveStartTime = pollResponse.liveStartTime;
                this.attentNum = pollResponse.attentNumber;
                this.quickDanmuOpen = pollResponse.isQuickDanmuOpen;
                this.interaction = pollResponse.interaction;
                this.pollTimeOut = pollResponse.pollTimeOut;
                this.errorMsg = pollResponse.errorMsg;
            }

            Logger.logDebug("LivePollModel", "onProtocoRequestFinish response" + " errorCode:"
                    + pollResponse.errCode);
        }
        // Listeners receive the transport errorCode, not the server errCode. A reply carrying a
        // server error still arrives here as 0, and readers tell the two cases apart by the
        // errCode field.
        dispatchLoadFinish(this, errorCode, true, false);

        Logger.logDebug("LivePollModel", "onProtocoRequestFinish errorCode:" + errorCode);
    }

    @Override
    public String toString() {
        return "LivePollModel{" +
                "iErrCode=" + errCode +
                ", lOnlineNum=" + playCount +
                ", lPraiseNum=" + likeNum +
                ", lPopulraity=" + popularity +
                ", iNextTimeDur=" + nextPollTimeDur +
                ", isLikeOpen=" + likeOpen +
                ", isPopularityOpen=" + popularityOpen +
                ", isGiftUse=" + giftUse +
                ", liveStatus=" + liveStatus +
                ", pollContext='" + pollContext + '\'' +
                ", watchingUserUpdateTimestamp=" + watchingUserUpdateTimestamp +
                ", errorMsg =" + errorMsg + "}";
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getPollDataKey() {
        return pollDataKey;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }
}
