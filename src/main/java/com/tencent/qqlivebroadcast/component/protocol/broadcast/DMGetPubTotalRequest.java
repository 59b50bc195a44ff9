/*
 * Encodes an int dwType at tag 0 and a list of strings vecIdList at tag 1. Both are written
 * unconditionally and both are required when decoding. The constructor takes dwType first,
 * matching tag order rather than field declaration order.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class DMGetPubTotalRequest extends JceStruct {
    static ArrayList<String> cache_vecIdList;
    public ArrayList<String> vecIdList = null;
    public int dwType = 0;

    static {
        // The single empty-string element lets the stream tell the list's element type when
        // decoding tag 1.
        cache_vecIdList = new ArrayList<>();
        cache_vecIdList.add("");
    }

    public DMGetPubTotalRequest() {
    }

    public DMGetPubTotalRequest(int dwType, ArrayList<String> vecIdList) {
        this.dwType = dwType;
        this.vecIdList = vecIdList;
    }

    public final void writeTo(JceOutputStream out) {
        out.write(this.dwType, 0);
        out.write(this.vecIdList, 1);
    }

    public final void readFrom(JceInputStream input) {
        this.dwType = input.read(this.dwType, 0, true);
        this.vecIdList = (ArrayList) input.read(cache_vecIdList, 1, true);
    }
}
