/*
 * Holds the reply to a video-list request: an error code, a message, an Account, a video type, a
 * list of strings, a page context and a hasNext flag, at JCE tags 0 to 6. Tags 0 to 3 are required
 * on read, and tags 4 to 6 are optional. On write, the list and the context are skipped when null,
 * while the flag is always sent.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

import java.util.ArrayList;

public final class GetUserVideoListResponse extends JceStruct
{

    public GetUserVideoListResponse()
    {
        errCode = 0;
        errMsg = "";
        account = null;
        videoType = 0;
        dataList = null;
        pageContext = "";
        // hasNext defaults to true, and readFrom passes the current value as the fallback for tag
        // 6, so a reply without that tag, decoded into a default-constructed instance, reads as
        // having more data.
        hasNext = true;
    }

    public GetUserVideoListResponse(int errCode, String errMsg, Account account, int videoType, ArrayList<String> dataList, String pageContext, boolean hasNext)
    {
        this.errCode = 0;
        this.errMsg = "";
        this.account = null;
        this.videoType = 0;
        this.dataList = null;
        this.pageContext = "";
        this.hasNext = true;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.account = account;
        this.videoType = videoType;
        this.dataList = dataList;
        this.pageContext = pageContext;
        this.hasNext = hasNext;
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(errCode, 0);
        out.write(errMsg, 1);
        out.write(account, 2);
        out.write(videoType, 3);
        // A null list or context leaves its tag out of the stream instead of being serialized.
        if(dataList != null)
            out.write(dataList, 4);
        if(pageContext != null)
            out.write(pageContext, 5);
        out.write(hasNext, 6);
    }

    public void readFrom(JceInputStream in)
    {
        errCode = in.read(errCode, 0, true);
        errMsg = in.readString(1, true);
        account = (Account)in.read(accountTemplate, 2, true);
        videoType = in.read(videoType, 3, true);
        // The cast to a raw ArrayList is unchecked; the element type comes from the template's
        // sample string.
        dataList = (ArrayList)in.read(dataListTemplate, 4, false);
        pageContext = in.readString(5, false);
        hasNext = in.read(hasNext, 6, false);
    }

    public int errCode;
    public String errMsg;
    public Account account;
    public int videoType;
    public ArrayList<String> dataList;
    public String pageContext;
    public boolean hasNext;
    static Account accountTemplate = new Account();
    static ArrayList<String> dataListTemplate;

    // One sample element tells the reader the list's element type
    static 
    {
        dataListTemplate = new ArrayList<>();
        dataListTemplate.add("");
    }
}
