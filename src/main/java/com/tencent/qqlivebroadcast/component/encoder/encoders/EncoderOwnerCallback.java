/*
 * Keeps a reference to its LiveEncoder as that encoder's EncodeListener; it overrides no methods
 * itself.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import com.tencent.qqlivebroadcast.component.encoder.base.EncodeListener;

class EncoderOwnerCallback
        implements EncodeListener
{
    final LiveEncoder owner;

    EncoderOwnerCallback(LiveEncoder encoder)
    {
        this.owner = encoder;
    }
}
