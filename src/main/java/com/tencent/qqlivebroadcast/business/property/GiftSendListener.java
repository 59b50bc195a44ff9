/*
 * Receives gift send outcomes from GiftSendPresenter: onGiftSent gets the first gift, its deltas
 * and sendTimes; onGiftFailed gets the error code and gift.
 */
package com.tencent.qqlivebroadcast.business.property;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;

import java.util.List;

public interface GiftSendListener {
    void onGiftSent(GiftItem item, List<RTDelta> deltas, String sendTimes);
    void onGiftFailed(int status, String message, GiftItem item);
}
