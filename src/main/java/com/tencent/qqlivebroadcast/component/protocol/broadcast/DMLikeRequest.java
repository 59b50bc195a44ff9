package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

/**
 * DMContentKey (0) and ddwCommentId (1) are always passed, and both are read with true.
 */
public final class DMLikeRequest extends JceStruct {
    public String DMContentKey = "";
    public long ddwCommentId = 0;

    public DMLikeRequest() {
    }

    public DMLikeRequest(String dmContentKey, long ddwCommentId) {
        this.DMContentKey = dmContentKey;
        this.ddwCommentId = ddwCommentId;
    }

    public final void writeTo(e out) {
        out.a(this.DMContentKey, 0);
        out.a(this.ddwCommentId, 1);
    }

    public final void readFrom(c input) {
        this.DMContentKey = input.b(0, true);
        this.ddwCommentId = input.a(this.ddwCommentId, 1, true);
    }
}
