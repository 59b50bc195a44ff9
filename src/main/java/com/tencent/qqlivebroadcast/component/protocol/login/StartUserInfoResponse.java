/*
 * Mirrors the request struct: one long user number, serialized under tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class StartUserInfoResponse extends JceStruct {
    public long lUserNum;

    public StartUserInfoResponse() {
        this.lUserNum = 0L;
    }

    public StartUserInfoResponse(long lUserNum) {
        this.lUserNum = lUserNum;
    }

    public final void writeTo(JceOutputStream rp) {
        rp.write(this.lUserNum, 1);
    }

    public final void readFrom(JceInputStream rd) {
        // The tag must stay 1 to match writeTo, and the sender must include it because it is
        // marked required.
        this.lUserNum = rd.read(this.lUserNum, 1, true);
    }
}
