/*
 * Wraps one long user number as a JCE struct, which is written and read under tag 1 only.
 */
package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class StartUserInfoRequest extends JceStruct {
    public long lUserNum;

    public StartUserInfoRequest() {
        this.lUserNum = 0L;
    }

    public StartUserInfoRequest(long lUserNum) {
        this.lUserNum = lUserNum;
    }

    public final void writeTo(JceOutputStream rp) {
        rp.write(this.lUserNum, 1);
    }

    public final void readFrom(JceInputStream rd) {
        // The required flag means input without tag 1 is rejected rather than left at zero.
        this.lUserNum = rd.read(this.lUserNum, 1, true);
    }
}
