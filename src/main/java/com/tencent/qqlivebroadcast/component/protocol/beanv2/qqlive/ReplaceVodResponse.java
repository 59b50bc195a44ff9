/*
 * Result of a replace request: errCode at tag 0 and errMsg at tag 1. Both are required on read and
 * are written with no null check, so a payload missing either tag fails to decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReplaceVodResponse extends JceStruct {
    public int errCode = 0;
    public String errMsg = "";

    public ReplaceVodResponse() {
    }

    public ReplaceVodResponse(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.errMsg, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.errMsg = _is.readString(1, true);
    }
}
