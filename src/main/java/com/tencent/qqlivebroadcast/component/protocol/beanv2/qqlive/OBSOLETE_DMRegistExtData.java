/*
 * Holds one optional string, strCid, as a Jce struct under tag 0. writeTo leaves the tag out when
 * the string is null, and readFrom reads it back as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OBSOLETE_DMRegistExtData extends JceStruct
{

    public OBSOLETE_DMRegistExtData()
    {
        strCid = "";
    }

    public OBSOLETE_DMRegistExtData(String strCid)
    {
        this.strCid = "";
        this.strCid = strCid;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(strCid != null)
            jceoutputstream.write(strCid, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        strCid = jceinputstream.readString(0, false);
    }

    public String strCid;
}
