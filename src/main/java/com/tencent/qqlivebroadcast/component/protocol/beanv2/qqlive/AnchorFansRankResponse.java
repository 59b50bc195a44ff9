/*
 * Reply to a fans ranking: a required errCode under tag 0, then an optional errMsg and an optional
 * list of AnchorFansItem under tags 1 and 2. writeTo skips any optional field that is null, and
 * readFrom reads those tags as optional, so an error-only reply with no items still round-trips.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.fansRank.AnchorFansItem;

import java.util.ArrayList;

public final class AnchorFansRankResponse extends JceStruct {
    /**
     * The static block fills this list with one AnchorFansItem, so the stream knows the element
     * type of the list at tag 2.
     */
    static ArrayList<AnchorFansItem> cache_items = new ArrayList();
    public int errCode = 0;
    public String errMsg = "";
    public ArrayList<AnchorFansItem> items = null;

    public AnchorFansRankResponse() {
    }

    public AnchorFansRankResponse(int errCode, String errMsg, ArrayList<AnchorFansItem> items) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.items = items;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.errCode, 0);
        if(this.errMsg != null) {
            stream.write(this.errMsg, 1);
        }

        if(this.items != null) {
            stream.write(this.items, 2);
        }

    }

    public void readFrom(JceInputStream stream) {
        this.errCode = stream.read(this.errCode, 0, true);
        this.errMsg = stream.readString(1, false);
        this.items = (ArrayList)stream.read(cache_items, 2, false);
    }

    static {
        cache_items.add(new AnchorFansItem());
    }
}
