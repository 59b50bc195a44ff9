/*
 * Holds one live broadcast's record and converts it to and from the JCE tagged binary format.
 * writeTo puts each field under a fixed tag from 0 to 22, and readFrom reads the same tags back
 * into the fields. Both methods, and any peer that decodes this type, must agree on every tag
 * number and value type. Tags 0 to 13 are required when reading, while 14 to 22 are optional.
 * toString renders every field for logging.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveInfo extends JceStruct {
    /**
     * Shared by all instances and used only as the prototype that tells readFrom's decoder which
     * struct type tag 2 holds; readFrom assigns whatever the decoder returns to account.
     */
    static Account cache_account = new Account();
    static int cache_privateType = 0;
    public Account account = null;
    public String address = "";
    public String chid = "";
    public long createTime = 0;
    public int createFrom = 0;
    public String coverPic = "";
    public String coverPicVertical = "";
    public String firstType = "";
    public int firstTypeId = 0;
    public long liveBeginTime = 0;
    public long liveEndTime = 0;
    public long modifyTime = 0;
    public String pid = "";
    public int privateType = 0;
    public long preSetBeginTime = 0;
    public String sid = "";
    public String secondType = "";
    public int secondTypeId = 0;
    public int state = 0;
    public String title = "";
    public String topicValue = "";
    public String vid = "";
    public long topicId = 0;

    public LiveInfo() {
    }

    /**
     * Assigns all 23 fields, with arguments in tag order (pid at tag 0 through privateType at tag
     * 22) rather than the field declaration order above.
     */
    public LiveInfo(String pid, String title, Account account, long preSetBeginTime, long liveBeginTime, long liveEndTime, String address, String coverPic, String vid, String sid, String chid, int state, long createTime, long modifyTime, int createFrom, String topicValue, long topicId, String coverPicVertical, String firstType, String secondType, int firstTypeId, int secondTypeId, int privateType) {
        this.pid = pid;
        this.title = title;
        this.account = account;
        this.preSetBeginTime = preSetBeginTime;
        this.liveBeginTime = liveBeginTime;
        this.liveEndTime = liveEndTime;
        this.address = address;
        this.coverPic = coverPic;
        this.vid = vid;
        this.sid = sid;
        this.chid = chid;
        this.state = state;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.createFrom = createFrom;
        this.topicValue = topicValue;
        this.topicId = topicId;
        this.coverPicVertical = coverPicVertical;
        this.firstType = firstType;
        this.secondType = secondType;
        this.firstTypeId = firstTypeId;
        this.secondTypeId = secondTypeId;
        this.privateType = privateType;
    }

    /**
     * Tags 0 to 14 and the numeric tags 16 and 20 to 22 are written with no null check, including
     * the strings pid, title, address, coverPic, vid, sid and chid and the account struct. Only
     * the four strings at tags 15 and 17 to 19 are skipped when null, which leaves those tags
     * absent for the reader.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.pid, 0);
        jceOutputStream.write(this.title, 1);
        jceOutputStream.write(this.account, 2);
        jceOutputStream.write(this.preSetBeginTime, 3);
        jceOutputStream.write(this.liveBeginTime, 4);
        jceOutputStream.write(this.liveEndTime, 5);
        jceOutputStream.write(this.address, 6);
        jceOutputStream.write(this.coverPic, 7);
        jceOutputStream.write(this.vid, 8);
        jceOutputStream.write(this.sid, 9);
        jceOutputStream.write(this.chid, 10);
        jceOutputStream.write(this.state, 11);
        jceOutputStream.write(this.createTime, 12);
        jceOutputStream.write(this.modifyTime, 13);
        jceOutputStream.write(this.createFrom, 14);
        if (this.topicValue != null) {
            jceOutputStream.write(this.topicValue, 15);
        }
        jceOutputStream.write(this.topicId, 16);
        if (this.coverPicVertical != null) {
            jceOutputStream.write(this.coverPicVertical, 17);
        }
        if (this.firstType != null) {
            jceOutputStream.write(this.firstType, 18);
        }
        if (this.secondType != null) {
            jceOutputStream.write(this.secondType, 19);
        }
        jceOutputStream.write(this.firstTypeId, 20);
        jceOutputStream.write(this.secondTypeId, 21);
        jceOutputStream.write(this.privateType, 22);
    }

    /**
     * Reads tags in the same ascending order writeTo emits them. A stream lacking any tag from 0
     * to 13 fails to decode. For the optional numeric tags the current field value is passed as
     * the fallback, so a stream without tag 22 leaves privateType at 0 on a new instance.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.pid = jceInputStream.readString(0, true);
        this.title = jceInputStream.readString(1, true);
        this.account = (Account) jceInputStream.read(cache_account, 2, true);
        this.preSetBeginTime = jceInputStream.read(this.preSetBeginTime, 3, true);
        this.liveBeginTime = jceInputStream.read(this.liveBeginTime, 4, true);
        this.liveEndTime = jceInputStream.read(this.liveEndTime, 5, true);
        this.address = jceInputStream.readString(6, true);
        this.coverPic = jceInputStream.readString(7, true);
        this.vid = jceInputStream.readString(8, true);
        this.sid = jceInputStream.readString(9, true);
        this.chid = jceInputStream.readString(10, true);
        this.state = jceInputStream.read(this.state, 11, true);
        this.createTime = jceInputStream.read(this.createTime, 12, true);
        this.modifyTime = jceInputStream.read(this.modifyTime, 13, true);
        // createFrom is always written but read as optional, so data from a writer that omits tag
        // 14 still decodes.
        this.createFrom = jceInputStream.read(this.createFrom, 14, false);
        this.topicValue = jceInputStream.readString(15, false);
        this.topicId = jceInputStream.read(this.topicId, 16, false);
        this.coverPicVertical = jceInputStream.readString(17, false);
        this.firstType = jceInputStream.readString(18, false);
        this.secondType = jceInputStream.readString(19, false);
        this.firstTypeId = jceInputStream.read(this.firstTypeId, 20, false);
        this.secondTypeId = jceInputStream.read(this.secondTypeId, 21, false);
        this.privateType = jceInputStream.read(this.privateType, 22, false);
    }

    /**
     * Quotes the string fields and prints account through its own toString; Java string
     * concatenation shows any null field as null.
     */
    public String toString() {
        return "LiveInfo{pid='" + this.pid + '\'' + ", title='" + this.title + '\'' + ", account=" + this.account + ", preSetBeginTime=" + this.preSetBeginTime + ", liveBeginTime=" + this.liveBeginTime + ", liveEndTime=" + this.liveEndTime + ", address='" + this.address + '\'' + ", coverPic='" + this.coverPic + '\'' + ", vid='" + this.vid + '\'' + ", sid='" + this.sid + '\'' + ", chid='" + this.chid + '\'' + ", state=" + this.state + ", createTime=" + this.createTime + ", modifyTime=" + this.modifyTime + ", createFrom=" + this.createFrom + ", topicValue='" + this.topicValue + '\'' + ", topicId=" + this.topicId + ", coverPicVertical='" + this.coverPicVertical + '\'' + ", firstType='" + this.firstType + '\'' + ", secondType='" + this.secondType + '\'' + ", firstTypeId=" + this.firstTypeId + ", secondTypeId=" + this.secondTypeId + ", privateType=" + this.privateType + '}';
    }
}
