/*
 * Sends a set-admin request for a single user, carrying the setType, danmukey and pid, and reports
 * the result to load listeners. setAdmin records setType, so a listener can call getType to tell
 * which operation finished. onJceResult turns the outcome into one code.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SetAdminRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SetAdminResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class SecuritySetAdminModel extends BaseDataModel implements JceResultCallback {
    /**
     * The last setType given to setAdmin. Each call overwrites it, so with two requests in flight
     * both results read the second type.
     */
    private int type = 0;

    public int getType() {
        return this.type;
    }

    public void setAdmin(int setType, UserInfo userInfo, String danmukey, String pid) {
        this.type = setType;
        SetAdminRequest request = new SetAdminRequest();
        request.type = setType;
        request.danmukey = danmukey;
        request.pid = pid;
        ArrayList<UserInfo> users = new ArrayList<>();
        users.add(userInfo);
        request.users = users;
        Logger.logInfo("SecuritySetAdminModel", "SetAdminRequest,request:" + request + "userInfo" + userInfo);
        // The request id is not kept, so results are not matched to calls.
        ProtocolManager2.getInstance().send(RequestIdGenerator.nextId(), request, this);
    }

    @Override // com.tencent.qqlivebroadcast.net.net.JceResultCallback
    public void onJceResult(int requestId, int errorCode, JceStruct sentObj, JceStruct recvedObj) {
        Logger.logInfo("SecuritySetAdminModel", "onProtocoRequestFinish:requestId=" + requestId + ",errorCode=" + errorCode + ",response=" + recvedObj);
        // A transport error code passes through unchanged. A null response with code 0 is reported
        // as 0.
        if (errorCode != 0 || recvedObj == null) {
            dispatchLoadFinish(this, errorCode, true, false);
        } else if (recvedObj instanceof SetAdminResponse) {
            // Passes the server's errCode on to listeners.
            dispatchLoadFinish(this, ((SetAdminResponse) recvedObj).errCode, true, false);
        } else {
            // A non-null response of an unexpected type becomes -1.
            dispatchLoadFinish(this, -1, true, false);
        }
    }
}
