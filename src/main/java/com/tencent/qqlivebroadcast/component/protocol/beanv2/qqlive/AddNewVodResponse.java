/*
 * Carries an errCode under tag 0 and an errMsg under tag 1. readFrom requires both, so a reply
 * missing either tag fails to decode instead of keeping the defaults.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AddNewVodResponse extends JceStruct {
    public int errCode = 0;
    public String errMsg = "";

    public AddNewVodResponse() {
    }

    public AddNewVodResponse(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.errCode, 0);
        stream.write(this.errMsg, 1);
    }

    public void readFrom(JceInputStream stream) {
        this.errCode = stream.read(this.errCode, 0, true);
        this.errMsg = stream.readString(1, true);
    }
}
