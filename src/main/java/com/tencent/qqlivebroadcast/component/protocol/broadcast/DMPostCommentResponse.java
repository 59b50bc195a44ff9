/*
 * Reply to a comment post, pairing an error code with the resulting DMComment under JCE tags 0 and
 * 1. Both tags are required when decoding, and the comment is decoded through a static prototype
 * instance.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.DMComment;

public final class DMPostCommentResponse extends JceStruct {
    /**
     * Shared prototype that tells the reader which structure type to decode for tag 1.
     */
    static DMComment cacheStComment;
    public int errCode;
    public DMComment stComment;

    static {
        cacheStComment = new DMComment();
    }

    public DMPostCommentResponse() {
        errCode = 0;
        stComment = null;
    }

    public DMPostCommentResponse(int errCode, DMComment stComment) {
        this.errCode = 0;
        this.stComment = null;
        this.errCode = errCode;
        this.stComment = stComment;
    }

    public final void writeTo(JceOutputStream jceos) {
        jceos.write(this.errCode, 0);
        jceos.write(this.stComment, 1);
    }

    /**
     * Both reads are required, so a reply missing either the error code or the comment fails to
     * decode.
     */
    public final void readFrom(JceInputStream jceis) {
        this.errCode = jceis.read(this.errCode, 0, true);
        this.stComment = ((DMComment) jceis.read(cacheStComment, 1, true));
    }
}
