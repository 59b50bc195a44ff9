/*
 * Serves as a placeholder ProtocolListener for code that must pass a listener but wants no
 * reaction to any of the four callback forms, keyed by request, message id or task part.
 */
package com.tencent.qqlivebroadcast.component.manager;

import com.qq.taf.jce.JceStruct;

/**
 * 空实现的ProtocolListener，回调不做任何处理，返回值均为false。
 */

public class EmptyTaskListener implements ProtocolListener{

    @Override
    public boolean notifyResult(int what, JceStruct request, JceStruct response, TaskSnapshot task) {
        return false;
    }

    @Override
    public void notifyResult(final int what, final String failType, final String detectMsg, final JceStruct request) {
    }

    @Override
    public void notifyResult(int part, int what, TaskInfo taskInfo) {
    }

    @Override
    public boolean notifyResult(String msgId, JceStruct msg, TaskSnapshot task) {
        return false;
    }
}
