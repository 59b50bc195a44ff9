package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class DMGetUserCfgResponse extends JceStruct {
    public int errCode = 0;
    /**
     * Kept as a short. Both methods use number 1, and readFrom reads it with false.
     */
    public short wUserStaus = (short) 0;

    public DMGetUserCfgResponse() {
    }

    public DMGetUserCfgResponse(int errCode, short wUserStaus) {
        this.errCode = errCode;
        this.wUserStaus = wUserStaus;
    }

    public final void writeTo(e out) {
        out.a(this.errCode, 0);
        out.a(this.wUserStaus, 1);
    }

    public final void readFrom(c input) {
        this.errCode = input.a(this.errCode, 0, true);
        this.wUserStaus = input.a(this.wUserStaus, 1, false);
    }
}
