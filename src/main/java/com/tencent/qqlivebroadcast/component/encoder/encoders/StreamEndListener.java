/*
 * Reacts to a stream-end tick by asking the owning LiveEncoder to put end objects for both video
 * and audio, and sets the owner's state3 to -2.
 */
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
        // Both end flags are set under the owner's lock. state3 is written outside it.
        synchronized (this.owner)
        {
            // Both flags are set together so any code synchronizing on the owner sees a matching
            // pair.
            this.owner.pendingVideoEnd = true;
            this.owner.pendingAudioEnd = true;
        }
        this.owner.state3 = -2;
    }
}
