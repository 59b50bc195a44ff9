/*
 * Queries the security status of two users, the logged-in user and an account given by the caller,
 * for an anchor and a pid. queryUserSecurityInfo builds and sends the request and reports whether
 * it sent anything. onJceResult replaces the status list on success and notifies load listeners
 * with one result code.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.TokenInfo;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SecurityQueryUserInfoRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SecurityQueryUserInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SecurityUserStatus;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class SecurityQueryModel extends BaseDataModel implements JceResultCallback {
    /**
     * getUserStatusList returns this same list object, so callers holding it see it cleared and
     * refilled by later responses.
     */
    private ArrayList<SecurityUserStatus> userStatusList = new ArrayList<>();

    public ArrayList<SecurityUserStatus> getUserStatusList() {
        return this.userStatusList;
    }

    /**
     * Returns false and sends nothing when pid is 0. anchorId is not checked.
     */
    public boolean queryUserSecurityInfo(Account first, long anchorId, long pid) {
        if (pid == 0) {
            return false;
        }
        TokenInfo tokenInfo = LoginManager.getInstance().getInnerUserAccount();
        // Stored in the inherited account field, so it stays on the model after the call.
        this.account = new Account(0, tokenInfo != null ? tokenInfo.getToken() : "");
        SecurityQueryUserInfoRequest request = new SecurityQueryUserInfoRequest();
        UserInfo info = new UserInfo();
        // The logged-in user goes in first and the given account second, and request.users keeps
        // that order.
        info.account = this.account;
        request.users.add(info);
        UserInfo info2 = new UserInfo();
        info2.account = first;
        request.users.add(info2);
        request.anchor = anchorId;
        request.pid = pid;
        Logger.logInfo("SecurityQueryModel", "queryUserSecurityInfo,request:" + request.toString());
        ProtocolManager2.getInstance().send(RequestIdGenerator.nextId(), request, this);
        return true;
    }

    @Override // com.tencent.qqlivebroadcast.net.net.JceResultCallback
    public void onJceResult(int requestId, int errorCode, JceStruct sentObj, JceStruct recvedObj) {
        Logger.logInfo("SecurityQueryModel", "onProtocoRequestFinish:requestId=" + requestId + ",errorCode=" + errorCode + ",response=" + recvedObj);
        if (errorCode == 0 && recvedObj != null && (recvedObj instanceof SecurityQueryUserInfoResponse)) {
            SecurityQueryUserInfoResponse response = (SecurityQueryUserInfoResponse) recvedObj;
            this.userStatusList.clear();
            this.userStatusList.addAll(response.users);
            // Reports 0 without looking at any server error field in the response.
            dispatchLoadFinish(this, 0, true, false);
        } else if (errorCode == 0) {
            dispatchLoadFinish(this, -1, true, false);
        } else {
            dispatchLoadFinish(this, errorCode, true, false);
        }
    }
}
