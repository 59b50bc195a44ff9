/*
 * Replies to an add-account request with an error code and message, both required on decode, plus
 * an optional sid at tag 2 that is written only when non-null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 添加账户回包
 */
@SuppressWarnings({"unchecked", "ALL"})
public final class AddAccountResponse extends JceStruct {

    /** 错误码*/
    public int errCode = 0;
    /**错误信息*/
    public String errMsg = "";
    /**sid*/
    public String sid = "";

    public AddAccountResponse() {
    }

    public AddAccountResponse(int errCode, String errMsg, String sid) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.sid = sid;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.errCode, 0);
        // errMsg is written without a null check, so it must be non-null when encoding; the
        // default is an empty string.
        out.write(this.errMsg, 1);
        if (null != this.sid) {
            out.write(this.sid, 2);
        }
    }

    public void readFrom(JceInputStream in) {
        this.errCode = in.read(this.errCode, 0, true);
        this.errMsg = in.readString(1, true);
        this.sid = in.readString(2, false);
    }
}
