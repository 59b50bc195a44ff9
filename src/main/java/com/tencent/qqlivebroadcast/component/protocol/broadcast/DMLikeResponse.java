package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;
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
    
    /**
     * writeTo and readFrom pair each field with the same number, 0 and 1; change both together
     * when adding a field.
     */
    @Override
    public final void writeTo(e _os) {
        _os.a(this.errCode, 0);
        _os.a(this.stComment, 1);
    }

    @Override
    public final void readFrom(c _is) {
        this.errCode = _is.a(this.errCode, 0, true);
        this.stComment = (DMComment) _is.a(cache_stComment, 1, true);
    }

    /**
     * Static, so every readFrom call on any instance passes this same DMComment.
     */
    static DMComment cache_stComment = new DMComment();
}
