/*
 * Base type for frames: each gets its own header, and encode returns null by default.
 */
package com.tencent.qqlivebroadcast.push.services.bean.event;

public abstract class Packet
{
    protected EventHeader header = new EventHeader();

    public byte[] encode() {
        return null;
    }
}
