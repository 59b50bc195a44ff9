package com.tencent.qqlivebroadcast.component.protocol.fansRank;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * writeTo and readFrom pair the same positions: 0 for dataKey and 1 for topCount.
 */
public final class AnchorFansRankRequest extends JceStruct {

    public String dataKey = "";
    public int topCount = 0;

    public AnchorFansRankRequest() {
    }

    public AnchorFansRankRequest(String str, int i) {
        this.dataKey = str;
        this.topCount = i;
    }

    @Override
    public final void writeTo(JceOutputStream eVar) {
        // dataKey is passed on even when it is null.
        eVar.write(this.dataKey, 0);
        eVar.write(this.topCount, 1);
    }

    @Override
    public final void readFrom(JceInputStream cVar) {
        this.dataKey = cVar.readString(0, true);
        this.topCount = cVar.read(this.topCount, 1, true);
    }
}
