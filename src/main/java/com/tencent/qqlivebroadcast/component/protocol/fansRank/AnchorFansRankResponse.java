package com.tencent.qqlivebroadcast.component.protocol.fansRank;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    public final void writeTo(JceOutputStream eVar) {
        eVar.write(this.errCode, 0);
        if (this.errMsg != null) {
            eVar.write(this.errMsg, 1);
        }
        // errMsg and items are skipped when null. items starts as null from the no-arg
        // constructor.
        if (this.items != null) {
            eVar.write(this.items, 2);
        }
    }

    @Override
    public final void readFrom(JceInputStream cVar) {
        this.errCode = cVar.read(this.errCode, 0, true);
        this.errMsg = cVar.readString(1, false);
        this.items = (ArrayList) cVar.read(cache_items, 2, false);
    }
}
