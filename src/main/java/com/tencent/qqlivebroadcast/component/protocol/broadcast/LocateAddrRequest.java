/*
 * Carries a location lookup request: a required Lbs struct at tag 1 and an optional IP string at
 * tag 2, with a toString for logging. Tags here start at 1, not 0, and both sides must use that
 * numbering.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.bean.Lbs;

public final class LocateAddrRequest extends JceStruct
{

    public LocateAddrRequest()
    {
        stLbs = null;
        ip = null;
    }

    public LocateAddrRequest(Lbs stLbs, String ip)
    {
        this.stLbs = null;
        this.ip = null;
        this.stLbs = stLbs;
        this.ip = ip;
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(stLbs, 1);
        // A null ip leaves tag 2 out, matching the optional read below.
        if(ip != null)
            out.write(ip, 2);
    }

    public void readFrom(JceInputStream in)
    {
        stLbs = (Lbs)in.read(stLbsTemplate, 1, true);
        ip = in.readString(2, false);
    }

    public String toString()
    {
        // stLbs is printed through its own toString, and a null ip prints as "null".
        return (new StringBuilder()).append("LocateAddrRequest [stLbs=").append(stLbs).append(", ip=").append(ip).append("]").toString();
    }

    public Lbs stLbs;
    public String ip;
    static Lbs stLbsTemplate = new Lbs();

}
