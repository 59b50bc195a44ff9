package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class DelLiveInfoResponse extends JceStruct {
    public int    errCode = 0; // 错误码
    public String errMsg = ""; // 错误内容

    public DelLiveInfoResponse() {
    }

    public DelLiveInfoResponse(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public final void writeTo(e _os) {
        _os.a(this.errCode, 0);
        _os.a(this.errMsg, 1);
    }

    @Override
    public final void readFrom(c _is) {
        // Both fields are read with true, matching writeTo, which always writes numbers 0 and 1.
        this.errCode = _is.a(this.errCode, 0, true);
        this.errMsg = _is.b(1, true);
    }

    @Override
    public final String toString() {
        // A null errMsg prints as "null".
        return "DelLiveInfoResponse [errCode=" + errCode + ", errMsg=" + errMsg + "]";
    }
}
