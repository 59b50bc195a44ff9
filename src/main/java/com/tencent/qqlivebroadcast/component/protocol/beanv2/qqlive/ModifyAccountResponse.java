/*
 * Returns an error code and message as a JCE struct, with both tags required on read. writeTo
 * writes both without null checks; errMsg starts as an empty string and errCode as 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyAccountResponse extends JceStruct {
    public int errCode = 0;
    public String errMsg = "";

    public ModifyAccountResponse() {
    }

    public ModifyAccountResponse(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.errCode, 0);
        jceoutputstream.write(this.errMsg, 1);
    }

    public void readFrom(JceInputStream jceinputstream) {
        this.errCode = jceinputstream.read(this.errCode, 0, true);
        this.errMsg = jceinputstream.readString(1, true);
    }
}
