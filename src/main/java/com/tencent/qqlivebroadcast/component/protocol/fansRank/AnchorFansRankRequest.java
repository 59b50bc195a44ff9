/*
 * JCE request struct holding a string key and an integer count, written and read under tags 0 and
 * 1, both marked required when read back.
 */
package com.tencent.qqlivebroadcast.component.protocol.fansRank;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AnchorFansRankRequest extends JceStruct {

    public String dataKey = "";
    public int topCount = 0;

    public AnchorFansRankRequest() {
    }

    /**
     * Stores the arguments as given, so a null key replaces the empty-string default.
     */
    public AnchorFansRankRequest(String key, int count) {
        this.dataKey = key;
        this.topCount = count;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.dataKey, 0);
        jceOutputStream.write(this.topCount, 1);
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.dataKey = jceInputStream.readString(0, true);
        this.topCount = jceInputStream.read(this.topCount, 1, true);
    }
}
