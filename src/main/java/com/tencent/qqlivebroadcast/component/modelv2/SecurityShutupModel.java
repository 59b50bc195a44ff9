/*
 * Sends a shutup request with a chosen type for one user in a given pid and anchor, and reports
 * the result through dispatchLoadFinish. The result code passed on is the transport error, -1 for
 * an unexpected response type, or the server's errCode.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SetShutupRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SetShutupResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class SecurityShutupModel extends BaseDataModel implements JceResultCallback {
    /**
     * The type of the latest requestSetShutup call. It is kept whether or not the request
     * succeeds.
     */
    private int shutupType = 0;

    public int getShutupType() {
        return shutupType;
    }

    public SecurityShutupModel() {

    }


    /**
     * 传入被操作的用户信息，按指定类型发送禁言设置请求
     */
    public void requestSetShutup(int type, UserInfo userInfo, long pid, long anchor) {
        shutupType = type;
        SetShutupRequest request = new SetShutupRequest();
        request.type = type;
        request.pid = pid;
        request.anchor = anchor;
        // The request always carries a list with exactly the one given user.
        ArrayList<UserInfo> users = new ArrayList<UserInfo>();
        users.add(userInfo);
        request.users = users;

        Logger.logInfo("SecurityShutupModel", "SetShutupRequest,request:" + request.toString());
        int requestId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(requestId, request, this);
    }


    @Override
    public void onJceResult(int sequenceNo, int errCode, JceStruct req, JceStruct response) {
        Logger.logInfo("SecurityShutupModel", "onProtocoRequestFinish:requestId=" + sequenceNo + ",errorCode=" + errCode + ",response=" + response);

        // Example: transport code 0 with a SetShutupResponse whose errCode is 5 reports 5. A
        // non-zero transport code or a null response reports the transport code.
        if (errCode == 0 && response != null) {
            if (response instanceof SetShutupResponse) {
                SetShutupResponse setShutupResp = (SetShutupResponse) response;
                dispatchLoadFinish(this, setShutupResp.errCode, true, false);
            } else {
                dispatchLoadFinish(this, -1, true, false);
            }
        } else {
            dispatchLoadFinish(this, errCode, true, false);
        }
    }
}
