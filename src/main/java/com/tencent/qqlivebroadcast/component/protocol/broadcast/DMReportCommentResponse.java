package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class DMReportCommentResponse extends JceStruct {
    public int       errCode = 0; // 0表示成功，非0失败
  

    public DMReportCommentResponse() {
    }

    public DMReportCommentResponse(int errCode) {
        this.errCode = errCode;
    }

    @Override
    public final void writeTo(e _os) {
        _os.a(this.errCode, 0);
     }

    @Override
    public final void readFrom(c _is) {
        // Read with false although writeTo always writes it; errCode starts at 0, which the field
        // comment counts as success.
        this.errCode = _is.a(this.errCode, 0, false);
       
     }
}
