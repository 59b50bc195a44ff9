/*
 * Holds a request for a page of a user's videos, serialized as JCE tags 0 to 2: an Account, a
 * video type and a page context string. The Account and the type are required on read, while the
 * page context is optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class GetUserVideoListRequest extends JceStruct
{

    public GetUserVideoListRequest()
    {
        account = null;
        videoType = 0;
        pageContext = "";
    }

    public GetUserVideoListRequest(Account account, int videoType, String pageContext)
    {
        this.account = null;
        this.videoType = 0;
        this.pageContext = "";
        this.account = account;
        this.videoType = videoType;
        this.pageContext = pageContext;
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(account, 0);
        out.write(videoType, 1);
        // A null page context leaves tag 2 out of the stream entirely, which readFrom accepts
        // because it reads tag 2 as optional.
        if(pageContext != null)
            out.write(pageContext, 2);
    }

    public void readFrom(JceInputStream in)
    {
        account = (Account)in.read(accountTemplate, 0, true);
        videoType = in.read(videoType, 1, true);
        pageContext = in.readString(2, false);
    }

    public Account account;
    public int videoType;
    public String pageContext;
    static Account accountTemplate = new Account();

}
