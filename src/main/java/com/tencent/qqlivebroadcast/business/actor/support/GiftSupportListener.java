/*
 * Receives GiftSupportWrapper's gift outcome: the gift on success, plus error code and message on
 * failure.
 */
package com.tencent.qqlivebroadcast.business.actor.support;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;

public interface GiftSupportListener {

    void onSupportSuccess(GiftItemLive giftInfo);

    void onSupportFailed(GiftItemLive giftInfo, int errCode, String errMsg);
}
