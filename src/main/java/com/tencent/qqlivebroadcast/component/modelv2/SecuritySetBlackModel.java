/*
 * Sends a set-blacklist request for a single user with the given setType, and reports the result
 * to load listeners. setBlack records setType, so a listener can call getType to tell which
 * operation finished. onJceResult turns the outcome into one code.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SetBlackRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SetBlackResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class SecuritySetBlackModel extends BaseDataModel implements JceResultCallback {
    /**
     * The last setType given to setBlack. Each call overwrites it, so with two requests in flight
     * both results read the second type.
     */
    private int type = 0;

    public int getType() {
        return this.type;
    }

    public void setBlack(int setType, UserInfo userInfo) {
        this.type = setType;
        SetBlackRequest request = new SetBlackRequest();
        request.type = setType;
        ArrayList<UserInfo> users = new ArrayList<>();
        users.add(userInfo);
        request.users = users;
        Logger.logInfo("SecuritySetBlackModel", "SetBlackRequest,request:" + request + "userInfo" + userInfo);
        // The request id is not kept, so results are not matched to calls.
        ProtocolManager2.getInstance().send(RequestIdGenerator.nextId(), request, this);
    }

    @Override // com.tencent.qqlivebroadcast.net.net.JceResultCallback
    public void onJceResult(int requestId, int errorCode, JceStruct sentObj, JceStruct recvedObj) {
        Logger.logInfo("SecuritySetBlackModel", "onProtocoRequestFinish:requestId=" + requestId + ",errorCode=" + errorCode + ",response=" + recvedObj);
        // A transport error code passes through unchanged. A null response with code 0 is reported
        // as 0.
        if (errorCode != 0 || recvedObj == null) {
            dispatchLoadFinish(this, errorCode, true, false);
        } else if (recvedObj instanceof SetBlackResponse) {
            // Passes the server's errCode on to listeners.
            dispatchLoadFinish(this, ((SetBlackResponse) recvedObj).errCode, true, false);
        } else {
            // A non-null response of an unexpected type becomes -1.
            dispatchLoadFinish(this, -1, true, false);
        }
    }
}
