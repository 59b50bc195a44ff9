/*
 * Holds a token as three JCE fields: a long ddwVuser at tag 1 and a vsessionKey string at tag 2,
 * both required, and a long dwExpireTime at tag 3.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STInnerToken extends JceStruct
{
    public void writeTo(JceOutputStream _os)
    {
        _os.write(ddwVuser, 1);
        _os.write(vsessionKey, 2);
        _os.write(dwExpireTime, 3);
    }

    public void readFrom(JceInputStream _is)
    {
        ddwVuser = _is.read(ddwVuser, 1, true);
        vsessionKey = _is.readString(2, true);
        // The expiry tag is always written but read as optional, so tokens without tag 3 still
        // decode.
        dwExpireTime = _is.read(dwExpireTime, 3, false);
    }

    public long ddwVuser = 0;
    public String vsessionKey = "";
    public long dwExpireTime = 0;

    public STInnerToken()
    {
    }

    public STInnerToken(long ddwVuser, String vsessionKey, long dwExpireTime)
    {
        this.ddwVuser = ddwVuser;
        this.vsessionKey = vsessionKey;
        this.dwExpireTime = dwExpireTime;
    }
}
