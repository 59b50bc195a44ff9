/*
 * Carries a request to edit a live session's details as a JCE struct with 17 fields at tags 0 to
 * 16. writeTo and readFrom walk the tags in ascending order. Tags 0 to 6 (account, title,
 * preSetBeginTime, address, coverPic, biz and pid) are required on read, and the rest are
 * optional. Optional strings are written only when non-null, while numbers are always written. A
 * tag number changed on only one side breaks decoding against any peer.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class ModifyLiveInfoRequest extends JceStruct
{

    /**
     * These defaults double as fallbacks for the optional numeric tags, because readFrom passes
     * each field's current value to in.read; for example, a stream without tag 11 leaves topicId
     * at 0L in a default-constructed instance.
     */
    public ModifyLiveInfoRequest()
    {
        account = null;
        title = "";
        preSetBeginTime = 0L;
        address = "";
        coverPic = "";
        biz = "";
        pid = "";
        bizId = 0;
        desc = "";
        coverPicVertical = "";
        topicValue = "";
        topicId = 0L;
        setDefaultCover = 0;
        firstType = "";
        secondType = "";
        firstTypeId = 0;
        secondTypeId = 0;
    }

    public ModifyLiveInfoRequest(Account account, String title, long preSetBeginTime, String address, String coverPic, 
            String biz, String pid, int bizId, String desc, String coverPicVertical, 
            String topicValue, long topicId, int setDefaultCover, String firstType, String secondType, 
            int firstTypeId, int secondTypeId)
    {
        // Every field is reset before the arguments are copied in, so the first block has no
        // lasting effect and a null string argument stays null.
        this.account = null;
        this.title = "";
        this.preSetBeginTime = 0L;
        this.address = "";
        this.coverPic = "";
        this.biz = "";
        this.pid = "";
        this.bizId = 0;
        this.desc = "";
        this.coverPicVertical = "";
        this.topicValue = "";
        this.topicId = 0L;
        this.setDefaultCover = 0;
        this.firstType = "";
        this.secondType = "";
        this.firstTypeId = 0;
        this.secondTypeId = 0;
        this.account = account;
        this.title = title;
        this.preSetBeginTime = preSetBeginTime;
        this.address = address;
        this.coverPic = coverPic;
        this.biz = biz;
        this.pid = pid;
        this.bizId = bizId;
        this.desc = desc;
        this.coverPicVertical = coverPicVertical;
        this.topicValue = topicValue;
        this.topicId = topicId;
        this.setDefaultCover = setDefaultCover;
        this.firstType = firstType;
        this.secondType = secondType;
        this.firstTypeId = firstTypeId;
        this.secondTypeId = secondTypeId;
    }

    public void writeTo(JceOutputStream out)
    {
        // Tags 0 to 7 are written with no null check, unlike the optional strings from tag 8 on.
        out.write(account, 0);
        out.write(title, 1);
        out.write(preSetBeginTime, 2);
        out.write(address, 3);
        out.write(coverPic, 4);
        out.write(biz, 5);
        out.write(pid, 6);
        out.write(bizId, 7);
        // Each optional string is skipped when null, so its tag is absent from the stream and the
        // reader treats it as not sent.
        if(desc != null)
            out.write(desc, 8);
        if(coverPicVertical != null)
            out.write(coverPicVertical, 9);
        if(topicValue != null)
            out.write(topicValue, 10);
        // Numeric fields have no null form and are always written, so the reader receives 0
        // instead of an absent tag when they are unset.
        out.write(topicId, 11);
        out.write(setDefaultCover, 12);
        if(firstType != null)
            out.write(firstType, 13);
        if(secondType != null)
            out.write(secondType, 14);
        out.write(firstTypeId, 15);
        out.write(secondTypeId, 16);
    }

    public void readFrom(JceInputStream in)
    {
        account = (Account)in.read(accountTemplate, 0, true);
        title = in.readString(1, true);
        // The in.read overload is picked by the Java type of its first argument, so
        // preSetBeginTime here and topicId at tag 11 decode as longs.
        preSetBeginTime = in.read(preSetBeginTime, 2, true);
        address = in.readString(3, true);
        coverPic = in.readString(4, true);
        biz = in.readString(5, true);
        pid = in.readString(6, true);
        // From tag 7 on, reads are optional, and a missing numeric tag leaves the value passed in,
        // which is the field's current value.
        bizId = in.read(bizId, 7, false);
        // readString takes no fallback value, so unlike the numeric reads it cannot fall back to
        // the field's "" default.
        desc = in.readString(8, false);
        coverPicVertical = in.readString(9, false);
        topicValue = in.readString(10, false);
        topicId = in.read(topicId, 11, false);
        setDefaultCover = in.read(setDefaultCover, 12, false);
        firstType = in.readString(13, false);
        secondType = in.readString(14, false);
        firstTypeId = in.read(firstTypeId, 15, false);
        secondTypeId = in.read(secondTypeId, 16, false);
    }

    public String toString()
    {
        return (new StringBuilder()).append("ModifyLiveInfoRequest [account=").append(account).append(", title=").append(title).append(", preSetBeginTime=").append(preSetBeginTime).append(", address=").append(address).append(", coverPic=").append(coverPic).append(", biz=").append(biz).append(", pid=").append(pid).append(", bizId=").append(bizId).append(", desc=").append(desc).append(", coverPicVertical=").append(coverPicVertical).append(", topicValue=").append(topicValue).append(", topicId=").append(topicId).append(", setDefaultCover=").append(setDefaultCover).append("]").toString();
    }

    public Account account;
    public String title;
    public long preSetBeginTime;
    public String address;
    public String coverPic;
    public String biz;
    public String pid;
    public int bizId;
    public String desc;
    public String coverPicVertical;
    public String topicValue;
    public long topicId;
    public int setDefaultCover;
    public String firstType;
    public String secondType;
    public int firstTypeId;
    public int secondTypeId;
    /**
     * Shared template telling readFrom which struct class to build for tag 0.
     */
    static Account accountTemplate = new Account();

}
