/*
 * Sends a batch of danmaku comment reports to the server in one request, and when the reply
 * arrives it only logs the server's error code. reportComments turns each given DMComment into a
 * DMReportCommentInfo that carries the shared content key and timestamp. It then sends the whole
 * list through ProtocolManager2 with this model as the callback. No load-finish event is
 * dispatched to listeners.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMComment;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMReportCommentInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMReportCommentRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMReportCommentResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;
import java.util.List;

public class DMReportCommentModel extends BaseDataModel implements JceResultCallback {

    /**
     * 上报弹幕评论请求
     * @param DMContentKey 弹幕key
     * @param reportComments 上报的弹幕评论
     * @param reportRequestTimestamp 上报弹幕评论的当前时间戳
     */
    public void reportComments(String DMContentKey, List<DMComment> reportComments, long reportRequestTimestamp) {
        DMReportCommentRequest request = new DMReportCommentRequest();

        // Every report in one call shares the same content key and timestamp. An empty comment
        // list still sends a request, with an empty report list.
        request.dmReportCommentList = buildReportInfos(reportComments, DMContentKey, reportRequestTimestamp);

        int requestId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(requestId, request, this);

    }

    private ArrayList<DMReportCommentInfo> buildReportInfos(List<DMComment> reportComments,
                                                            String DMContentKey,
                                                            long reportRequestTimestamp) {
        ArrayList<DMReportCommentInfo> reportInfos = new ArrayList<>();
        // The loop keeps the input order, so the report list lines up index by index with
        // reportComments. A null list throws NullPointerException here.
        for (DMComment reportComment : reportComments) {
            DMReportCommentInfo reportInfo = new DMReportCommentInfo(
                    reportComment.ddwCommentId,
                    reportComment.ddwTargetId,
                    reportComment.ddwUin,
                    reportComment.dwIsOp,
                    reportComment.dwTimePoint,
                    0, DMContentKey, "", 0, reportRequestTimestamp);

            reportInfos.add(reportInfo);
        }

        return reportInfos;

    }

    @Override
    public void onJceResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        // Any other or null response is ignored without logging, including one from a failed
        // request.
        if (response instanceof DMReportCommentResponse) {
            Logger.logInfo("DMReportCommentModel", "dm report errCode:" + ((DMReportCommentResponse) response).errCode);
        }
    }
}
