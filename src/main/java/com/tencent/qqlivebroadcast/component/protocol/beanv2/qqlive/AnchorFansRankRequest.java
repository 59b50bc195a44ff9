/*
 * Requests a fans ranking keyed by dataKey and limited by topCount, sent as a string under tag 0
 * and an int under tag 1; readFrom requires both.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AnchorFansRankRequest extends JceStruct {
    public String dataKey = "";
    /**
     * The number of top entries to request; a default-constructed request sends 0.
     */
    public int topCount = 0;

    public AnchorFansRankRequest() {
    }

    public AnchorFansRankRequest(String dataKey, int topCount) {
        this.dataKey = dataKey;
        this.topCount = topCount;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.dataKey, 0);
        stream.write(this.topCount, 1);
    }

    public void readFrom(JceInputStream stream) {
        this.dataKey = stream.readString(0, true);
        this.topCount = stream.read(this.topCount, 1, true);
    }
}
