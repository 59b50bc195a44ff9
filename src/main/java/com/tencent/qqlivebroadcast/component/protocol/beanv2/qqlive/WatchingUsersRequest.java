/*
 * Encodes a paged users query keyed by pid as a JCE struct, with writeTo and readFrom sharing tags
 * 0 to 2.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WatchingUsersRequest extends JceStruct
{
    public String pid         = "";
    public String pageContext = "";
    public String type        = "";

    public WatchingUsersRequest()
    {
    }

    public WatchingUsersRequest(String pid, String pageContext, String type)
    {
        this.pid         = pid;
        this.pageContext = pageContext;
        this.type        = type;
    }

    @Override
    public void writeTo(JceOutputStream jos)
    {
        // pid and pageContext are written without null checks, matching readFrom, which requires
        // tags 0 and 1; only type at tag 2 is optional and is skipped when null.
        jos.write(this.pid, 0);
        jos.write(this.pageContext, 1);
        if (null != this.type)
        {
            jos.write(this.type, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jis)
    {
        this.pid         = jis.readString(0, true);
        this.pageContext = jis.readString(1, true);
        this.type        = jis.readString(2, false);
    }
}
