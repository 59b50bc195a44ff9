/*
 * A sequence number and timestamp pair, encoded at JCE tags 1 and 2 with no tag 0. Both are
 * optional on read and always written because they are primitives.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SeqInfo extends JceStruct {
    public long curTimestamp = 0;
    public long seq = 0;

    public SeqInfo() {
    }

    public SeqInfo(long seq, long curTimestamp) {
        this.seq = seq;
        this.curTimestamp = curTimestamp;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current field values act as read defaults, so a missing tag keeps the value already
        // held, which is 0 on a new instance.
        this.seq = jceInputStream.read(this.seq, 1, false);
        this.curTimestamp = jceInputStream.read(this.curTimestamp, 2, false);
    }

    public String toString() {
        return "SeqInfo{seq=" + this.seq + ", curTimestamp=" + this.curTimestamp + '}';
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.seq, 1);
        jceOutputStream.write(this.curTimestamp, 2);
    }
}
