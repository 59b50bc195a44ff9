/*
 * Holds one optional debug text as a Jce struct under tag 0. writeTo leaves the tag out when info
 * is null, and readFrom reads it back as an optional string.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DebugInfo extends JceStruct
{

    public DebugInfo()
    {
        info = "";
    }

    public DebugInfo(String info)
    {
        this.info = "";
        this.info = info;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(info != null)
            jceoutputstream.write(info, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        info = jceinputstream.readString(0, false);
    }

    public String info;
}
