/*
 * Sends a user's report about a live broadcaster to the server and relays the outcome to
 * listeners. sendReport copies a LiveReportReasonInfo into a LiveReportReasonRequest and sends it.
 * onJceResult reduces the reply to one code for dispatchLoadFinish. The model stores no result
 * data.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveReportReasonInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveReportReasonRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveReportReasonResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

/**
 * Desc:    直播举报
 */
public class LiveReportReasonModel extends BaseDataModel implements JceResultCallback {

    public LiveReportReasonModel() {

    }

    /**
     * 发送举报到后台
     */
    public boolean sendReport(LiveReportReasonInfo info) {
        // Holds the request id only for the send. It is not kept after the method returns.
        int iRetNum = 0;
        // A null info, or an anchor uin of 0, is rejected before any request is built. false means
        // nothing was sent. true only means the request was handed to ProtocolManager2, not that
        // the report was accepted.
        if (null == info || info.getAnchorUin() == 0) {
            Logger.logWarn("LiveReportReasonModel", "LiveReportReasonInfo is wrong" + (null == info ? "null" : info.toString()));
            return false;
        }

        LiveReportReasonRequest request = new LiveReportReasonRequest();
        request.strPid = info.getPid();
        request.strVideoId = info.getVideoId();
        request.ddwAnchorUin = info.getAnchorUin(); // 被举报用户id
        request.strNickName = info.getNickName(); // 用户昵称
        request.strTitle = info.getTitle(); // 标题
        request.ddwTipOffTime = info.getTipOffTime();
        request.strNickName = info.getNickName();

        // With a null or empty reason the list stays unset; otherwise it holds exactly one entry.
        if (info.getTipOffReason() != null && !info.getTipOffReason().isEmpty()) {
            request.vecTipOffReason = new ArrayList<>();
            request.vecTipOffReason.add(info.getTipOffReason());
        }
        request.dwAnchorType = info.getAnchorType();
        Logger.logInfo("LiveReportReasonModel", "sendReport,request:" + request + "LiveReportReasonInfo" + info);
        iRetNum = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(iRetNum, request, this);

        return true;

    }

    @Override
    public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        Logger.logInfo("LiveReportReasonModel", "onProtocoRequestFinish:requestId=" + requestId + ",errorCode=" + errorCode + ",response=" + response);
        // There are three outcomes. A typed response passes on the server's errCode. A transport
        // success with a null or differently typed response is reported as -1. A transport failure
        // passes on its own errorCode. For example, errorCode 0 with a null response dispatches
        // -1.
        if (errorCode == 0 && response != null && response instanceof LiveReportReasonResponse) {
            LiveReportReasonResponse reasonResponse = (LiveReportReasonResponse) response;
            Logger.logInfo("LiveReportReasonModel", "LiveReportReasonResponse errCode" + reasonResponse.errCode + "strPid" + reasonResponse.strPid);
            dispatchLoadFinish(this, reasonResponse.errCode, true, false);
        } else if (errorCode == 0) {
            dispatchLoadFinish(this, -1, true, false);
        } else {
            dispatchLoadFinish(this, errorCode, true, false);
        }
    }

}
