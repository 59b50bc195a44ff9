/*
 * Bridges network replies for an ApplicationChannelListener: response structs are ignored, and
 * each action string is handed to ActionManager together with the owner's application.
 */
package com.tencent.qqlivebroadcast.base;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.net.ReplySink;

class NetCallbackAdapter implements ReplySink {
    final ApplicationChannelListener owner;
    NetCallbackAdapter(ApplicationChannelListener owner)
    {
        this.owner = owner;
    }
    @Override
    public void onResponse(String nativeName, JceStruct rsp) {

    }

    @Override
    public void onAction(String actionStr) {
        ActionManager.doAction(actionStr, owner.application);
    }

}
