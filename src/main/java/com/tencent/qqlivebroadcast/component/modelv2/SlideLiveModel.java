/*
 * Requests the slide list of live rooms for a pid and keeps the server's paging context between
 * calls. A successful reply replaces slideList and context. Every reply ends in dispatchLoadFinish
 * with a result code.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SlideLiveNode;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SlideLiveRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SlideLiveResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;

public class SlideLiveModel extends BaseDataModel implements JceResultCallback {
    private String pid = "";
    /**
     * Empty until the caller or a successful reply sets it. A failed reply leaves it unchanged, so
     * the next call resends it.
     */
    private String context = "";
    /**
     * Replaced with the server's list only on a successful reply. Otherwise it keeps the previous
     * list.
     */
    public ArrayList<SlideLiveNode> slideList = new ArrayList<>();


    public void requestSlideList(String pid, String context) {

        this.pid = pid;
        // The caller's context is used only while none is stored. After a successful reply the
        // server's context wins. For example, call with "a", reply gives "b", and the next call
        // with "a" sends "b". A room opened without a scene sends an empty context.
        if (CommonUtils.isStringEmpty(this.context)) {
            this.context = context == null ? "" : context;
        }

        SlideLiveRequest request = new SlideLiveRequest();
        request.context = this.context;
        request.pid = pid;

        Logger.logInfo("SlideLiveModel", "SlideLiveRequest,request:" + request.toString());
        int requestId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(requestId, request, this);
    }


    /**
     * Reports the server's errCode for a SlideLiveResponse, -1 for another response type, and the
     * transport code when the transport fails or the response is null.
     */
    @Override
    public void onJceResult(int sequenceNo, int errCode, JceStruct req, JceStruct response) {
        Logger.logInfo("SlideLiveModel", "onProtocoRequestFinish:requestId=" + sequenceNo + ",errorCode=" + errCode + ",response=" + response);

        if (errCode == 0 && response != null) {
            if (response instanceof SlideLiveResponse) {
                SlideLiveResponse slideLiveResp = (SlideLiveResponse) response;
                if (slideLiveResp.errCode == 0) {
                    context = slideLiveResp.context;
                    slideList = slideLiveResp.slide_list;
                }
                dispatchLoadFinish(this, slideLiveResp.errCode, true, false);
            } else {
                dispatchLoadFinish(this, -1, true, false);
            }
        } else {
            dispatchLoadFinish(this, errCode, true, false);
        }
    }
}
