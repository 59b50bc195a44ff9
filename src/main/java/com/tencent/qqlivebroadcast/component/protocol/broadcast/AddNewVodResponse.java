/*
 * Holds an errCode and errMsg pair at tags 0 and 1. Both are written unconditionally and both are
 * required when decoding, so a stream missing either tag fails to decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AddNewVodResponse extends JceStruct {
    public int errCode = 0;
    public String errMsg = "";

    public AddNewVodResponse() {
    }

    public AddNewVodResponse(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public final void writeTo(JceOutputStream out) {
        out.write(this.errCode, 0);
        out.write(this.errMsg, 1);
    }

    public final void readFrom(JceInputStream input) {
        this.errCode = input.read(this.errCode, 0, true);
        this.errMsg = input.readString(1, true);
    }
}
