/*
 * Fetches the live-start page setup for a given vuid: an action, a view type, a dialog card, page
 * buttons and an error message. sendStartViewRequest sends the request. onJceResult stores the
 * reply in public fields and notifies listeners, doing both under the instance lock.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DialogCard;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveStartPageButton;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveStartViewRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveStartViewResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;

public class LiveStartModel extends BaseDataModel implements JceResultCallback {
    /**
     * The fields start as empty objects, so readers see non-null defaults before the first
     * response. A response replaces them with whatever it carries.
     */
    public Action action = new Action();
    public int viewType = 0;
    public DialogCard dialog = new DialogCard();
    public ArrayList<LiveStartPageButton> pageButtons = new ArrayList<LiveStartPageButton>();
    public String errMsg = "";
    public LiveStartModel() {
    }

    public boolean sendStartViewRequest(String vuid) {
        // A null or empty vuid returns false and sends nothing.
        if( CommonUtils.isStringEmpty(vuid) )
        {
            return false;
        }
        LiveStartViewRequest request = new LiveStartViewRequest();
        request.vuid = vuid;
        Logger.logInfo("LiveStartModel", "sendLiveStartViewrequest,request:" + request);
        int requestId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(requestId, request, this);
        return true;
    }

    @Override
    public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response)
    {
        Logger.logInfo("LiveStartModel", "onProtocoRequestFinish:requestId=" + requestId + ",errorCode=" +errorCode +",response=" + response);
        // Writes and notification share the lock, so a reader synchronizing on the model sees all
        // five fields from the same response.
        synchronized (this) {
            // A typed response sets the fields and passes on the server's errCode. A transport
            // success with a null or wrong-typed response dispatches -1 and leaves the fields as
            // they were. A transport error dispatches its own code.
            if( (errorCode == 0) && (response != null) && (response instanceof LiveStartViewResponse) )
            {
                action = ((LiveStartViewResponse)response).action;
                viewType = ((LiveStartViewResponse)response).type;
                dialog = ((LiveStartViewResponse)response).dialog;
                pageButtons = ((LiveStartViewResponse)response).pageButtons;
                errMsg = ((LiveStartViewResponse)response).errMsg;
                dispatchLoadFinish(this, ((LiveStartViewResponse)response).errCode, true, false);
            }
            else if( errorCode == 0 )
            {
                dispatchLoadFinish(this, -1, true, false);
            }
            else
            {
                dispatchLoadFinish(this, errorCode, true, false);
            }
        }
    }
}
