/*
 * Adapts EncodeEventListener to LiveEncoder by passing every event, with all five arguments
 * unchanged, to the owner's dispatchEvent.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import com.tencent.qqlivebroadcast.component.encoder.base.EncodeEventListener;

class EventListenerBridge
        implements EncodeEventListener
{
    final LiveEncoder owner;

    EventListenerBridge(LiveEncoder encoder)
    {
        this.owner = encoder;
    }

    @Override
    public void onEvent(int eventCode, int arg, String desc, String desc2, Object resultInfo)
    {
        // No filtering or translation happens here; the owner decides how each event code is
        // handled.
        this.owner.dispatchEvent(eventCode, arg, desc, desc2, resultInfo);
    }
}
