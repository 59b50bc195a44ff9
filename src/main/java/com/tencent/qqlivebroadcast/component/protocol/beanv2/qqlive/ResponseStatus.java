/*
 * Status reply with a required errCode at tag 0 and an optional errMsg at tag 1. Unlike
 * ReportStreamParamResponse, writeTo skips a null errMsg and readFrom tolerates its absence, so
 * only the code is guaranteed after decoding.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResponseStatus extends JceStruct {
    public int errCode = 0;
    public String errMsg = "";

    public ResponseStatus() {
    }

    public ResponseStatus(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        if (this.errMsg != null) {
            _os.write(this.errMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.errMsg = _is.readString(1, false);
    }
}
