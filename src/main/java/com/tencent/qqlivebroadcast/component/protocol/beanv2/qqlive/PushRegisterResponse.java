/*
 * Carries one int status as a JCE struct at tag 0. writeTo and readFrom must keep the same tag.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class PushRegisterResponse extends JceStruct {
    public int status = 0;

    public PushRegisterResponse() {
    }

    public PushRegisterResponse(int status) {
        this.status = status;
    }

    public final void writeTo(JceOutputStream out) {
        out.write(this.status, 0);
    }

    public final void readFrom(JceInputStream input) {
        // The true flag marks tag 0 as required, so decoding fails instead of falling back to the
        // current value.
        this.status = input.read(this.status, 0, true);
    }
}
