/*
 * Reports stream parameters for a session: an Account, biz, pid, width and height at required tags
 * 0 to 4, and an optional bizId at tag 5. Every field is written without a null check, in the same
 * tag order that readFrom reads them. Width and height are plain ints with no range check in this
 * class.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class ReportStreamParamRequest extends JceStruct
{

    public ReportStreamParamRequest()
    {
        account = null;
        biz = "";
        pid = "";
        width = 0;
        height = 0;
        bizId = 0;
    }

    public ReportStreamParamRequest(Account account, String biz, String pid, int width, int height, int bizId)
    {
        this.account = null;
        this.biz = "";
        this.pid = "";
        this.width = 0;
        this.height = 0;
        this.bizId = 0;
        this.account = account;
        this.biz = biz;
        this.pid = pid;
        this.width = width;
        this.height = height;
        this.bizId = bizId;
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(account, 0);
        out.write(biz, 1);
        out.write(pid, 2);
        out.write(width, 3);
        out.write(height, 4);
        out.write(bizId, 5);
    }

    public void readFrom(JceInputStream in)
    {
        account = (Account)in.read(accountTemplate, 0, true);
        biz = in.readString(1, true);
        pid = in.readString(2, true);
        width = in.read(width, 3, true);
        height = in.read(height, 4, true);
        // bizId is the only optional tag; when it is absent, bizId keeps the value passed in,
        // which is 0 after the default constructor.
        bizId = in.read(bizId, 5, false);
    }

    public Account account;
    public String biz;
    public String pid;
    public int width;
    public int height;
    public int bizId;
    /**
     * Shared template telling readFrom which struct class to build for tag 0.
     */
    static Account accountTemplate = new Account();

}
