/*
 * Holds an errCode, an errMsg and a sid as a JCE struct at tags 0–2. errCode and errMsg are always
 * written and required on read. sid is written only when non-null and is read as optional, so its
 * tag may be absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AddAccountResponse extends JceStruct {
    public int errCode = 0;
    public String errMsg = "";
    public String sid = "";

    public AddAccountResponse() {
    }

    public AddAccountResponse(int errCode, String errMsg, String sid) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.sid = sid;
    }

    public final void writeTo(JceOutputStream out) {
        out.write(this.errCode, 0);
        out.write(this.errMsg, 1);
        if (this.sid != null) {
            out.write(this.sid, 2);
        }
    }

    public final void readFrom(JceInputStream input) {
        this.errCode = input.read(this.errCode, 0, true);
        this.errMsg = input.readString(1, true);
        this.sid = input.readString(2, false);
    }
}
