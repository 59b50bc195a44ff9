/*
 * Holds one optional pageContext string under tag 0 as a Jce struct. writeTo leaves the tag out
 * when the string is null, and readFrom reads it back as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NACRequest extends JceStruct
{

    public NACRequest()
    {
        pageContext = "";
    }

    public NACRequest(String pageContext)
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
