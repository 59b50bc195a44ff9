/*
 * Encodes a DMContentKey string at tag 0 and a long ddwCommentId at tag 1 as a JCE struct. Both
 * are written unconditionally and both are required when decoding, so the two methods must keep
 * these tags in step.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DMLikeRequest extends JceStruct {
    public String DMContentKey = "";
    public long ddwCommentId = 0;

    public DMLikeRequest() {
    }

    public DMLikeRequest(String dmContentKey, long ddwCommentId) {
        this.DMContentKey = dmContentKey;
        this.ddwCommentId = ddwCommentId;
    }

    public final void writeTo(JceOutputStream out) {
        out.write(this.DMContentKey, 0);
        out.write(this.ddwCommentId, 1);
    }

    public final void readFrom(JceInputStream input) {
        this.DMContentKey = input.readString(0, true);
        this.ddwCommentId = input.read(this.ddwCommentId, 1, true);
    }
}
