/*
 * Replies with an int errCode at tag 0 and a short wUserStaus at tag 1. errCode is required on
 * read. wUserStaus is optional and keeps its current value, 0 unless set, when tag 1 is absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DMGetUserCfgResponse extends JceStruct {
    public int errCode = 0;
    public short wUserStaus = (short) 0;

    public DMGetUserCfgResponse() {
    }

    public DMGetUserCfgResponse(int errCode, short wUserStaus) {
        this.errCode = errCode;
        this.wUserStaus = wUserStaus;
    }

    public final void writeTo(JceOutputStream out) {
        out.write(this.errCode, 0);
        out.write(this.wUserStaus, 1);
    }

    public final void readFrom(JceInputStream input) {
        this.errCode = input.read(this.errCode, 0, true);
        this.wUserStaus = input.read(this.wUserStaus, 1, false);
    }
}
