/*
 * Reply carrying only an int error code at JCE tag 0. readFrom requires the tag, writeTo always
 * emits it, and a new instance starts at 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetBlackResponse extends JceStruct {
    public int errCode = 0;

    public SetBlackResponse() {
    }

    public SetBlackResponse(int errCode) {
        this.errCode = errCode;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
    }
}
