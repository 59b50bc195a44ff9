/*
 * Wraps the reply to a location lookup: one Result struct at JCE tag 1, plus a toString for
 * logging. readFrom marks tag 1 as required, so a stream without it fails to decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.bean.Result;

public final class LocateAddrResponse extends JceStruct
{

    public LocateAddrResponse()
    {
        retcode = null;
    }

    public LocateAddrResponse(Result retcode)
    {
        this.retcode = null;
        this.retcode = retcode;
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(retcode, 1);
    }

    public void readFrom(JceInputStream in)
    {
        retcode = (Result)in.read(retcodeTemplate, 1, true);
    }

    public String toString()
    {
        return (new StringBuilder()).append("LocateAddrResponse [retcode=").append(retcode).append("]").toString();
    }

    public Result retcode;
    /**
     * Template that tells readFrom which struct class to build for tag 1.
     */
    static Result retcodeTemplate = new Result();

}
