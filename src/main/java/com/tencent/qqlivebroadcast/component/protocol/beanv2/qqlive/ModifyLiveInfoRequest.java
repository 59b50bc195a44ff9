/*
 * Bundles an account, a title, a begin time, cover pictures, topic fields and two levels of type
 * fields into one Jce struct, each field bound to a fixed tag from 0 to 16. writeTo emits the tags
 * in ascending order and readFrom reads the same tags back, so a tag number has to stay the same
 * on both sides. Tags 0 to 6 are required when reading. Tags 7 to 16 are optional, and the numeric
 * ones keep their current value when absent. The nested account is decoded through the static
 * cache_account prototype built in the static block.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyLiveInfoRequest extends JceStruct
{

    /**
     * Numbers start at zero, and readFrom keeps that value for any optional numeric tag missing
     * from the input. account starts null, and writeTo puts out tag 0 with no null check.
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

    /**
     * Each argument replaces its default as given, so a null string stays null. writeTo
     * null-checks only desc, coverPicVertical, topicValue, firstType and secondType; account and
     * the other strings are written unchecked.
     */
    public ModifyLiveInfoRequest(Account account, String title, long preSetBeginTime, String address, String coverPic, 
            String biz, String pid, int bizId, String desc, String coverPicVertical, String topicValue, long topicId, int setDefaultCover, String firstType, 
            String secondType, int firstTypeId, int secondTypeId)
    {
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

    /**
     * Writes the tags in ascending order and skips only the five null-checked strings. Tags 0 to
     * 7, 11, 12, 15 and 16 are written every time, and numeric fields are written even when they
     * are zero.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(account, 0);
        jceoutputstream.write(title, 1);
        jceoutputstream.write(preSetBeginTime, 2);
        jceoutputstream.write(address, 3);
        jceoutputstream.write(coverPic, 4);
        jceoutputstream.write(biz, 5);
        jceoutputstream.write(pid, 6);
        jceoutputstream.write(bizId, 7);
        if(desc != null)
            jceoutputstream.write(desc, 8);
        if(coverPicVertical != null)
            jceoutputstream.write(coverPicVertical, 9);
        if(topicValue != null)
            jceoutputstream.write(topicValue, 10);
        jceoutputstream.write(topicId, 11);
        jceoutputstream.write(setDefaultCover, 12);
        if(firstType != null)
            jceoutputstream.write(firstType, 13);
        if(secondType != null)
            jceoutputstream.write(secondType, 14);
        jceoutputstream.write(firstTypeId, 15);
        jceoutputstream.write(secondTypeId, 16);
    }

    /**
     * Tags 0 to 6 are read with the required flag, so input missing any of them makes the Jce
     * reader raise a decode error. Each numeric read passes the field's current value as the
     * fallback: a fresh object whose input lacks tag 11 keeps topicId 0. Optional strings missing
     * from the input come back null, not empty.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        // cache_account only tells the reader which struct type to decode for tag 0, and the cast
        // matches that type.
        account = (Account)jceinputstream.read(cache_account, 0, true);
        title = jceinputstream.readString(1, true);
        preSetBeginTime = jceinputstream.read(preSetBeginTime, 2, true);
        address = jceinputstream.readString(3, true);
        coverPic = jceinputstream.readString(4, true);
        biz = jceinputstream.readString(5, true);
        pid = jceinputstream.readString(6, true);
        bizId = jceinputstream.read(bizId, 7, false);
        desc = jceinputstream.readString(8, false);
        coverPicVertical = jceinputstream.readString(9, false);
        topicValue = jceinputstream.readString(10, false);
        topicId = jceinputstream.read(topicId, 11, false);
        setDefaultCover = jceinputstream.read(setDefaultCover, 12, false);
        firstType = jceinputstream.readString(13, false);
        secondType = jceinputstream.readString(14, false);
        firstTypeId = jceinputstream.read(firstTypeId, 15, false);
        secondTypeId = jceinputstream.read(secondTypeId, 16, false);
    }

    public String toString()
    {
        // String fields are wrapped in single quotes, and account prints through its own toString.
        // Null fields print as the text null.
        return (new StringBuilder()).append("ModifyLiveInfoRequest{account=").append(account).append(", title='").append(title).append('\'').append(", preSetBeginTime=").append(preSetBeginTime).append(", address='").append(address).append('\'').append(", coverPic='").append(coverPic).append('\'').append(", biz='").append(biz).append('\'').append(", pid='").append(pid).append('\'').append(", bizId=").append(bizId).append(", desc='").append(desc).append('\'').append(", coverPicVertical='").append(coverPicVertical).append('\'').append(", topicValue='").append(topicValue).append('\'').append(", topicId=").append(topicId).append(", setDefaultCover=").append(setDefaultCover).append(", firstType='").append(firstType).append('\'').append(", secondType='").append(secondType).append('\'').append(", firstTypeId=").append(firstTypeId).append(", secondTypeId=").append(secondTypeId).append('}').toString();
    }

    static Account cache_account;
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

    static 
    {
        cache_account = new Account();
    }
}
