package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class ForbitAccountResponse extends JceStruct {
    public int    errCode = 0; // 错误码
    public String errMsg = ""; // 错误内容

    public ForbitAccountResponse() {
    }

    public ForbitAccountResponse(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public final void writeTo(e _os) {
        // errCode goes under 0 and errMsg under 1, always written, and readFrom reads both with
        // true.
        _os.a(this.errCode, 0);
        _os.a(this.errMsg, 1);
    }

    @Override
    public final void readFrom(c _is) {
        this.errCode = _is.a(this.errCode, 0, true);
        this.errMsg = _is.b(1, true);
    }
}
