package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

/**
 * Both fields are written unconditionally and read with true. Numbers 0 and 1 must match in both
 * methods.
 */
public final class AddNewVodResponse extends JceStruct {
    public int errCode = 0;
    public String errMsg = "";

    public AddNewVodResponse() {
    }

    public AddNewVodResponse(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public final void writeTo(e out) {
        out.a(this.errCode, 0);
        out.a(this.errMsg, 1);
    }

    public final void readFrom(c input) {
        this.errCode = input.a(this.errCode, 0, true);
        this.errMsg = input.b(1, true);
    }
}
