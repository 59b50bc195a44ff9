package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class AddAccountResponse extends JceStruct {
    public int errCode = 0;
    public String errMsg = "";
    public String sid = "";

    public AddAccountResponse() {
    }

    public AddAccountResponse(int errCode, String errMsg, String sid) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.sid = sid;
    }

    /**
     * errCode and errMsg are always passed. sid is passed only when non-null, matching the false
     * flag readFrom uses for number 2.
     */
    public final void writeTo(e out) {
        out.a(this.errCode, 0);
        out.a(this.errMsg, 1);
        if (this.sid != null) {
            out.a(this.sid, 2);
        }
    }

    public final void readFrom(c input) {
        this.errCode = input.a(this.errCode, 0, true);
        this.errMsg = input.b(1, true);
        this.sid = input.b(2, false);
    }
}
