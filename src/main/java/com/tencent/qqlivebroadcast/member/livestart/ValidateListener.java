/*
 * Callbacks through which ValidateManager reports a validation result. Each onLoadFinish call
 * invokes at most one of them, chosen by the load error and the response codes.
 */
package com.tencent.qqlivebroadcast.member.livestart;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ErrMsgNotifyCard;

public interface ValidateListener {
    void onNotifyCard(int errMsgNotifyType, ErrMsgNotifyCard msgNotifyCard);
    void onAuthError(int errMsgNotifyType, String errMsg);
    void onErrorMessage(String errMsg);
    void onLevelRequired();
    void onAuthPassed();
    void onValidated();
}
