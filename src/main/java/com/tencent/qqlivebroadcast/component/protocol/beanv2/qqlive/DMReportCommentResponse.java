/*
 * Reply to a comment report holding only an error code at tag 0, which readFrom treats as
 * optional, so a missing tag leaves errCode at its current value, 0 on a new object.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMReportCommentResponse extends JceStruct {

    public int errCode  = 0;

    public DMReportCommentResponse() {

    }

    public DMReportCommentResponse(
        int errCode
    ) {
        this.errCode = errCode;
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        __os.write(this.errCode , 0);
    }

    @Override
    public void readFrom(JceInputStream __is) {
        this.errCode = __is.read(this.errCode, 0, false);
    }
}
