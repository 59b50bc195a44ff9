package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

/**
 * Carries only the long qqNo, under number 0 in both writeTo and readFrom. Keep the two in step.
 */
public final class ReadQQLiveAndOMRequest extends JceStruct {
    public long qqNo = 0;

    public ReadQQLiveAndOMRequest() {
    }

    public ReadQQLiveAndOMRequest(long qqNo) {
        this.qqNo = qqNo;
    }

    public final void writeTo(e out) {
        out.a(this.qqNo, 0);
    }

    public final void readFrom(c input) {
        this.qqNo = input.a(this.qqNo, 0, true);
    }
}
