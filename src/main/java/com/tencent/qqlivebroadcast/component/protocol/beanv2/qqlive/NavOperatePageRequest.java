/*
 * Holds two optional strings as a Jce struct, type under tag 0 and dataKey under tag 1. writeTo
 * skips whichever one is null, and readFrom reads both as optional, so either may be absent from
 * the encoded data.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NavOperatePageRequest extends JceStruct
{

    public NavOperatePageRequest()
    {
        type = "";
        dataKey = "";
    }

    public NavOperatePageRequest(String type, String dataKey)
    {
        this.type = "";
        this.dataKey = "";
        this.type = type;
        this.dataKey = dataKey;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(type != null)
            jceoutputstream.write(type, 0);
        if(dataKey != null)
            jceoutputstream.write(dataKey, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tags are read in the same ascending order that writeTo emits them.
        type = jceinputstream.readString(0, false);
        dataKey = jceinputstream.readString(1, false);
    }

    public String type;
    public String dataKey;
}
