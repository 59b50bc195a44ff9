package com.tencent.qqlivebroadcast.component.protocol.fansRank;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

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
    public final void writeTo(e eVar) {
        // dataKey is passed on even when it is null.
        eVar.a(this.dataKey, 0);
        eVar.a(this.topCount, 1);
    }

    @Override
    public final void readFrom(c cVar) {
        this.dataKey = cVar.b(0, true);
        this.topCount = cVar.a(this.topCount, 1, true);
    }
}
