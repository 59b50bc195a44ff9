package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

/**
 * errCode is at tag 0 and errMsg at tag 1, both written unconditionally and both read with true.
 */
public final class ReportStreamParamResponse extends JceStruct
{

    public ReportStreamParamResponse()
    {
        errCode = 0;
        errMsg = "";
    }

    public ReportStreamParamResponse(int errCode, String errMsg)
    {
        this.errCode = 0;
        this.errMsg = "";
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public void writeTo(e out)
    {
        out.a(errCode, 0);
        out.a(errMsg, 1);
    }

    public void readFrom(c in)
    {
        errCode = in.a(errCode, 0, true);
        errMsg = in.b(1, true);
    }

    public int errCode;
    public String errMsg;
}
