/*
 * Holds a result code, a message and a list of AnchorFansItem entries, encoded as JCE tags 0, 1
 * and 2. Only the code is required when reading.
 */
package com.tencent.qqlivebroadcast.component.protocol.fansRank;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class AnchorFansRankResponse extends JceStruct {

    /**
     * Typed prototype list whose single element is added in the static block, so readFrom can tell
     * the element type of tag 2. It is shared by all instances and never holds decoded data.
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

    public AnchorFansRankResponse(int code, String message, ArrayList<AnchorFansItem> fansItems) {
        this.errCode = code;
        this.errMsg = message;
        this.items = fansItems;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        if (this.errMsg != null) {
            jceOutputStream.write(this.errMsg, 1);
        }
        // errMsg and items are left out of the stream when null.
        if (this.items != null) {
            jceOutputStream.write(this.items, 2);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.errMsg = jceInputStream.readString(1, false);
        this.items = (ArrayList) jceInputStream.read(cache_items, 2, false);
    }
}
