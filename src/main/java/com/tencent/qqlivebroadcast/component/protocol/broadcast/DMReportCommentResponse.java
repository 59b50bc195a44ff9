/*
 * Reply to a comment report that holds only an error code under tag 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DMReportCommentResponse extends JceStruct {
    public int       errCode = 0; // 0表示成功，非0失败
  

    public DMReportCommentResponse() {
    }

    public DMReportCommentResponse(int errCode) {
        this.errCode = errCode;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
     }

    @Override
    public final void readFrom(JceInputStream _is) {
        // Read as optional, so if tag 0 is missing errCode keeps its current value, which is 0 on
        // a freshly built object.
        this.errCode = _is.read(this.errCode, 0, false);
       
     }
}
