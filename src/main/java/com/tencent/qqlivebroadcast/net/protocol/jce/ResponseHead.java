/*
 * Holds the reply header as four JCE fields, requestId, cmdId, errCode and sUserid, at tags 0 to
 * 3, written unconditionally in tag order.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResponseHead extends JceStruct
{
    public void writeTo(JceOutputStream _os)
    {
        _os.write(requestId, 0);
        _os.write(cmdId, 1);
        _os.write(errCode, 2);
        _os.write(sUserid, 3);
    }

    public void readFrom(JceInputStream _is)
    {
        // Each tag is read with isRequire true, so a header lacking any of the four fields is
        // treated as malformed instead of keeping the defaults below.
        requestId = _is.read(requestId, 0, true);
        cmdId = _is.read(cmdId, 1, true);
        errCode = _is.read(errCode, 2, true);
        sUserid = _is.readString(3, true);
    }

    public int requestId = 0;
    public int cmdId = 0;
    public int errCode = 0;
	public String sUserid = "";

    public ResponseHead()
    {
    }

    public ResponseHead(int requestId, int cmdId, int errCode, String sUserid)
    {
        this.requestId = requestId;
        this.cmdId = cmdId;
        this.errCode = errCode;
        this.sUserid = sUserid;
    }
}
