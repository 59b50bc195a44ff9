/*
 * Carries a request to start a live broadcast as a JCE struct with 19 fields at tags 0 to 18. Tags
 * 0 to 6 (account, title, address, coverPic, biz, force_start and pid) are required on read, and
 * everything from live_clarity at tag 7 on is optional. writeTo emits the tags in the same
 * ascending order that readFrom consumes them. It writes the optional strings only when non-null
 * and always writes the numbers. toString builds a log line for the request.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class StartLiveRequest extends JceStruct
{

    public StartLiveRequest()
    {
        account = null;
        title = "";
        address = "";
        coverPic = "";
        biz = "";
        force_start = 0;
        pid = "";
        live_clarity = 0;
        width = 0;
        height = 0;
        // bizId defaults to 80 rather than 0, and readFrom passes the current value as the
        // fallback for tag 10, so a stream missing that tag decodes to 80 in a default-constructed
        // instance.
        bizId = 80;
        desc = "";
        coverPicVertical = "";
        topicValue = "";
        topicId = 0L;
        firstType = "";
        secondType = "";
        firstTypeId = 0;
        secondTypeId = 0;
    }

    public StartLiveRequest(Account account, String title, String address, String coverPic, String biz, 
            int force_start, String pid, int live_clarity, int width, int height, 
            int bizId, String desc, String coverPicVertical, String topicValue, long topicId, 
            String firstType, String secondType, int firstTypeId, int secondTypeId)
    {
        // The same defaults are set here and then overwritten by every argument, so on this path
        // bizId is always the caller's value and never the 80 default.
        this.account = null;
        this.title = "";
        this.address = "";
        this.coverPic = "";
        this.biz = "";
        this.force_start = 0;
        this.pid = "";
        this.live_clarity = 0;
        this.width = 0;
        this.height = 0;
        this.bizId = 80;
        this.desc = "";
        this.coverPicVertical = "";
        this.topicValue = "";
        this.topicId = 0L;
        this.firstType = "";
        this.secondType = "";
        this.firstTypeId = 0;
        this.secondTypeId = 0;
        this.account = account;
        this.title = title;
        this.address = address;
        this.coverPic = coverPic;
        this.biz = biz;
        this.force_start = force_start;
        this.pid = pid;
        this.live_clarity = live_clarity;
        this.width = width;
        this.height = height;
        this.bizId = bizId;
        this.desc = desc;
        this.coverPicVertical = coverPicVertical;
        this.topicValue = topicValue;
        this.topicId = topicId;
        this.firstType = firstType;
        this.secondType = secondType;
        this.firstTypeId = firstTypeId;
        this.secondTypeId = secondTypeId;
    }

    public void writeTo(JceOutputStream out)
    {
        // Tags 0 to 10 are written with no null checks, including the required strings title
        // through pid.
        out.write(account, 0);
        out.write(title, 1);
        out.write(address, 2);
        out.write(coverPic, 3);
        out.write(biz, 4);
        out.write(force_start, 5);
        out.write(pid, 6);
        out.write(live_clarity, 7);
        out.write(width, 8);
        out.write(height, 9);
        out.write(bizId, 10);
        // desc at tag 11 is guarded, as readFrom passes false for it. The strings
        // from tag 12 onward are guarded.
        if(desc != null)
            out.write(desc, 11);
        if(coverPicVertical != null)
            out.write(coverPicVertical, 12);
        if(topicValue != null)
            out.write(topicValue, 13);
        // topicId is a long and is always written, so an unset request sends 0L instead of leaving
        // tag 14 out.
        out.write(topicId, 14);
        if(firstType != null)
            out.write(firstType, 15);
        if(secondType != null)
            out.write(secondType, 16);
        out.write(firstTypeId, 17);
        out.write(secondTypeId, 18);
    }

    public void readFrom(JceInputStream in)
    {
        // Each required read fails the decode when its tag is missing, so a peer must send tags 0
        // to 6.
        account = (Account)in.read(accountTemplate, 0, true);
        title = in.readString(1, true);
        address = in.readString(2, true);
        coverPic = in.readString(3, true);
        biz = in.readString(4, true);
        force_start = in.read(force_start, 5, true);
        pid = in.readString(6, true);
        // live_clarity, width and height are optional on read even though writeTo always sends
        // them; a stream that omits them leaves each field at the value passed in.
        live_clarity = in.read(live_clarity, 7, false);
        width = in.read(width, 8, false);
        height = in.read(height, 9, false);
        bizId = in.read(bizId, 10, false);
        // readString takes no fallback value, so the optional strings cannot fall back to their ""
        // defaults the way the numeric fields do.
        desc = in.readString(11, false);
        coverPicVertical = in.readString(12, false);
        topicValue = in.readString(13, false);
        topicId = in.read(topicId, 14, false);
        firstType = in.readString(15, false);
        secondType = in.readString(16, false);
        firstTypeId = in.read(firstTypeId, 17, false);
        secondTypeId = in.read(secondTypeId, 18, false);
    }

    public String toString()
    {
        return (new StringBuilder()).append("StartLiveRequest [account=").append(account).append(", title=").append(title).append(", address=").append(address).append(", coverPic=").append(coverPic).append(", biz=").append(biz).append(", force_start=").append(force_start).append(", pid=").append(pid).append(", live_clarity=").append(live_clarity).append(", width=").append(width).append(", height=").append(height).append(", bizId=").append(bizId).append(", desc=").append(desc).append(", coverPicVertical=").append(coverPicVertical).append(", topicValue=").append(topicValue).append(", topicId=").append(topicId).append("]").toString();
    }

    public Account account;
    public String title;
    public String address;
    public String coverPic;
    public String biz;
    public int force_start;
    public String pid;
    public int live_clarity;
    public int width;
    public int height;
    public int bizId;
    public String desc;
    public String coverPicVertical;
    public String topicValue;
    public long topicId;
    public String firstType;
    public String secondType;
    public int firstTypeId;
    public int secondTypeId;
    /**
     * Shared template telling readFrom which struct class to build for tag 0.
     */
    static Account accountTemplate = new Account();

}
