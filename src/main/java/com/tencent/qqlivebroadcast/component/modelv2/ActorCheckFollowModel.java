/*
 * Asks the server whether an account is followed and keeps the returned state in one shared
 * instance. checkFollow sends the request; onJceResult stores followItem.state on success and
 * reports the outcome to listeners.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CheckFollowRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CheckFollowResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

/**
 * 查看关注状态
 */
public class ActorCheckFollowModel extends BaseDataModel implements JceResultCallback{

    private Account account3 = null;


    private  static ActorCheckFollowModel instance;

    /**
     * -1 until a successful reply; failures leave the last stored state unchanged.
     */
    public   int followState = -1 ;

    public int getFollowState() {
        return followState;
    }

    /**
     * Creates the instance lazily with a check, a lock and a second check, so callers that race
     * past the first check still build only one.
     */
    public static ActorCheckFollowModel getInstance() {
        if (instance == null) {
            synchronized (MyPropertyModel.class) {
                if (instance == null) {
                    instance = new ActorCheckFollowModel();
                }
            }
        }
        return instance;
    }

    public void checkFollow( Account account ){
        // account must be non-null, since toString is called on it for logging.
        Logger.logInfo("ActorCheckFollowModel","mAccount"+ account.toString());
        int requestId = RequestIdGenerator.nextId();
        CheckFollowRequest request = new CheckFollowRequest();
        request.account = account;
        ProtocolManager2.getInstance().send(requestId, request, this);
    }

    @Override
    public void onJceResult(int requestId, int resultCode, JceStruct request1, JceStruct response1) {
        synchronized (this) {
            if(resultCode == 0 && response1 != null){
                CheckFollowResponse infoResponse = (CheckFollowResponse) response1;
                // The server's errCode replaces the transport code from here on, so the final log
                // line shows the server's value.
                resultCode = infoResponse.errCode;

                if(resultCode == 0) {
                    followState = infoResponse.followItem.state;
                    Logger.logInfo("ActorCheckFollowModel","infoResponse.checkResult"+ infoResponse.followItem.state);
                    dispatchLoadFinish(this, resultCode, true, false);
                }else {
                    // A server-side error is reported as -865 rather than the server's own code.
                    dispatchLoadFinish(this, -865, true, false);
                }
            }else{
                Logger.logInfo("ActorCheckFollowModel","errMSG"+ resultCode);
                // A transport failure, or success with no body, passes the transport code through
                // unchanged.
                dispatchLoadFinish(this, resultCode, true, false);
            }
            Logger.logInfo("ActorCheckFollowModel","errorCode"+ resultCode);
        }
    }
}
