package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class StartUserInfoRequest extends JceStruct {
    public long lUserNum;

    public StartUserInfoRequest() {
        this.lUserNum = 0L;
    }

    public StartUserInfoRequest(long lUserNum) {
        this.lUserNum = lUserNum;
    }

    /**
     * The field uses number 1, not 0; readFrom must keep the same number.
     */
    public final void writeTo(e rp) {
        rp.a(this.lUserNum, 1);
    }

    public final void readFrom(c rd) {
        this.lUserNum = rd.a(this.lUserNum, 1, true);
    }
}
