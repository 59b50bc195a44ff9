package com.tencent.qqlivebroadcast.component.protocol.fansRank;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class AnchorFansRankResponse extends JceStruct {

    /**
     * Shared by every instance and given exactly one AnchorFansItem in the static block. It is
     * only passed to the reader in readFrom.
     */
    static ArrayList<AnchorFansItem> cache_items = new ArrayList();
    public int errCode = 0;
    public String errMsg = "";
    public ArrayList<AnchorFansItem> items = null;

    static {
        cache_items.add(new AnchorFansItem());
    }

    public AnchorFansRankResponse() {
    }

    public AnchorFansRankResponse(int i, String str, ArrayList<AnchorFansItem> arrayList) {
        this.errCode = i;
        this.errMsg = str;
        this.items = arrayList;
    }

    @Override
    public final void writeTo(e eVar) {
        eVar.a(this.errCode, 0);
        if (this.errMsg != null) {
            eVar.a(this.errMsg, 1);
        }
        // errMsg and items are skipped when null. items starts as null from the no-arg
        // constructor.
        if (this.items != null) {
            eVar.a(this.items, 2);
        }
    }

    @Override
    public final void readFrom(c cVar) {
        this.errCode = cVar.a(this.errCode, 0, true);
        this.errMsg = cVar.b(1, false);
        this.items = (ArrayList) cVar.a(cache_items, 2, false);
    }
}
