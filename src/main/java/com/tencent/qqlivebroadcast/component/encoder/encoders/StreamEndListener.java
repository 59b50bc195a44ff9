package com.tencent.qqlivebroadcast.component.encoder.encoders;

import com.tencent.qqlivebroadcast.component.encoder.prefetch.StreamTickListener;
import com.tencent.qqlivebroadcast.log.Logger;

class StreamEndListener
        implements StreamTickListener
{
    final LiveEncoder owner;

    StreamEndListener(LiveEncoder encoder)
    {
        this.owner = encoder;
    }

    @Override
    public void onTick()
    {
        Logger.logWarn("QQLiveEncoder", "onStreamEnd, set PutEndObject flags true!");
        // Both end flags are set under the owner's lock. waitingState is written outside it.
        synchronized (this.owner)
        {
            this.owner.putVideoEndObject = true;
            this.owner.putAudioEndObject = true;
        }
        this.owner.waitingState = -2;
    }
}
