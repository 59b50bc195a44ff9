/*
 * Callback contract that reports whether sending a gift item succeeded, or failed with an error
 * code and message.
 */
package com.tencent.qqlivebroadcast.business.personal.receivedgift;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;

public interface GiftSendCallback {
    public void onGiftSuccess(GiftItemLive item);

    public void onGiftFailure(GiftItemLive item, int errorcode, String errorString);
}
