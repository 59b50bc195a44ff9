/*
 * Request for posting one comment: a content key, the comment text and a time point, encoded under
 * JCE tags 0 to 2. Only tag 0 is required when decoding.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMPostCommentRequest extends JceStruct {
    public String DMContentKey;
    public String sContent;
    public long dwTimePoint;

    public DMPostCommentRequest() {
        DMContentKey = "";
        sContent = "";
        dwTimePoint = 0L;
    }

    /**
     * The first three assignments are overwritten at once by the arguments, so a null sContent
     * argument is stored as null.
     */
    public DMPostCommentRequest(String DMContentKey, String sContent, long dwTimePoint) {
        this.DMContentKey = "";
        this.sContent = "";
        this.dwTimePoint = 0L;
        this.DMContentKey = DMContentKey;
        this.sContent = sContent;
        this.dwTimePoint = dwTimePoint;
    }

    public final void writeTo(JceOutputStream jceos) {
        jceos.write(this.DMContentKey, 0);
        if (sContent != null) {
            jceos.write(this.sContent, 1);
        }

        jceos.write(this.dwTimePoint, 2);
    }

    /**
     * A missing tag 1 leaves sContent null, and writeTo skips it. A missing tag 2 keeps
     * dwTimePoint at its current value.
     */
    public final void readFrom(JceInputStream jceis) {
        this.DMContentKey = jceis.readString(0, true);
        this.sContent = jceis.readString(1, false);
        this.dwTimePoint = jceis.read(this.dwTimePoint, 2, false);
    }
}
