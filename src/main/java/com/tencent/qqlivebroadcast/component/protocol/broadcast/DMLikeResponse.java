/*
 * Carries the reply to a like action as a JCE struct: writeTo emits errCode under tag 0 and
 * stComment under tag 1, and readFrom reads both back as required tags in that same order.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMComment;

/**
 * 点赞回包
 */
public final class DMLikeResponse extends JceStruct {
    public int       errCode = 0; // 错误码
    public DMComment stComment = null; 
   
    public DMLikeResponse() {
    }

    public DMLikeResponse(int errCode, DMComment stComment) {
        this.errCode = errCode;
        this.stComment = stComment;
    }
    
    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.stComment, 1);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        // cache_stComment is passed to the reader as a template that tells it which struct type to
        // decode for tag 1.
        this.stComment = (DMComment) _is.read(cache_stComment, 1, true);
    }

    static DMComment cache_stComment = new DMComment();
}
