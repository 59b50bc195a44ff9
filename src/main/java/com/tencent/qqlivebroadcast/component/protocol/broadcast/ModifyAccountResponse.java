/*
 * Holds the result of an account change: an error code at JCE tag 0 and a message at tag 1. Both
 * are required when decoding, so writeTo and readFrom must keep the same two tags.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ModifyAccountResponse extends JceStruct
{

    public ModifyAccountResponse()
    {
        errCode = 0;
        errMsg = "";
    }

    /**
     * Fields are first reset to their defaults and then overwritten with the arguments.
     */
    public ModifyAccountResponse(int errCode, String errMsg)
    {
        this.errCode = 0;
        this.errMsg = "";
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(errCode, 0);
        out.write(errMsg, 1);
    }

    public void readFrom(JceInputStream in)
    {
        errCode = in.read(errCode, 0, true);
        errMsg = in.readString(1, true);
    }

    public int errCode;
    public String errMsg;
}
