/*
 * Holds one optional pageContext string under tag 0, the same field name the vid list response
 * returns beside hasNext. writeTo omits the tag when the string is null, and readFrom reads it as
 * optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MyVidInfoRequest extends JceStruct
{

    public MyVidInfoRequest()
    {
        pageContext = "";
    }

    public MyVidInfoRequest(String pageContext)
    {
        this.pageContext = "";
        this.pageContext = pageContext;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(pageContext != null)
            jceoutputstream.write(pageContext, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        pageContext = jceinputstream.readString(0, false);
    }

    public String pageContext;
}
