/*
 * Builds the request that creates a live session, encoded as a JCE struct. Tags 0 to 5 (account,
 * title, preSetBeginTime, address, coverPic and biz) are written with no null check and read as
 * required. Tags 6 to 18 are optional: strings among them are skipped on write when null, and
 * primitives are always written. toString lists every field for logging or debugging.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CreateLiveInfoRequest extends JceStruct {

    /**
     * Type prototype for the account struct at tag 0.
     */
    static Account cache_account = new Account();
    static int cache_createFrom = 0;
    static int cache_privateType = 0;
    
    /**
     * Required on both sides at tag 0, so it must be set before writeTo.
     */
    public Account account = null;
    public String title = "";
    public long preSetBeginTime = 0;
    public String address = "";
    public String coverPic = "";
    public String biz = "";
    /**
     * The OBSOLETE_ fields still travel at tags 6 and 7. Tags are explicit, so removing them from
     * both methods would not renumber any other field.
     */
    public int OBSOLETE_bizId = 0;
    public String OBSOLETE_sDesc = "";
    public int createFrom = 0;
    public String coverPicVertical = "";
    public String topicValue = "";
    public long topicId = 0;
    public String firstType = "";
    public String secondType = "";
    public int firstTypeId = 0;
    public int secondTypeId = 0;
    public int privateType = 0;
    public int live_clarity = 0;
    public int rtmpStreamType = 0;

    public CreateLiveInfoRequest() {
    }

    /**
     * Stores each argument in the field of the same name.
     */
    public CreateLiveInfoRequest(Account account, String title, long preSetBeginTime, String address,
        String coverPic, String biz, int OBSOLETE_bizId, String OBSOLETE_sDesc, int createFrom,
        String coverPicVertical, String topicValue, long topicId, String firstType, String secondType,
        int firstTypeId, int secondTypeId, int privateType, int live_clarity, int rtmpStreamType, int game_id) {
        this.account = account;
        this.title = title;
        this.preSetBeginTime = preSetBeginTime;
        this.address = address;
        this.coverPic = coverPic;
        this.biz = biz;
        this.OBSOLETE_bizId = OBSOLETE_bizId;
        this.OBSOLETE_sDesc = OBSOLETE_sDesc;
        this.createFrom = createFrom;
        this.coverPicVertical = coverPicVertical;
        this.topicValue = topicValue;
        this.topicId = topicId;
        this.firstType = firstType;
        this.secondType = secondType;
        this.firstTypeId = firstTypeId;
        this.secondTypeId = secondTypeId;
        this.privateType = privateType;
        this.live_clarity = live_clarity;
        this.rtmpStreamType = rtmpStreamType;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 to 5 have no null check here, mirroring their required flag in readFrom.
        jceOutputStream.write(this.account, 0);
        jceOutputStream.write(this.title, 1);
        jceOutputStream.write(this.preSetBeginTime, 2);
        jceOutputStream.write(this.address, 3);
        jceOutputStream.write(this.coverPic, 4);
        jceOutputStream.write(this.biz, 5);
        // Primitive fields are always written, even when zero, so a receiver cannot tell an
        // explicit zero from a default.
        jceOutputStream.write(this.OBSOLETE_bizId, 6);
        // Strings from tag 7 on are skipped when null, so the receiver reads them as absent.
        if (this.OBSOLETE_sDesc != null) {
            jceOutputStream.write(this.OBSOLETE_sDesc, 7);
        }
        jceOutputStream.write(this.createFrom, 8);
        if (this.coverPicVertical != null) {
            jceOutputStream.write(this.coverPicVertical, 9);
        }
        if (this.topicValue != null) {
            jceOutputStream.write(this.topicValue, 10);
        }
        jceOutputStream.write(this.topicId, 11);
        if (this.firstType != null) {
            jceOutputStream.write(this.firstType, 12);
        }
        if (this.secondType != null) {
            jceOutputStream.write(this.secondType, 13);
        }
        jceOutputStream.write(this.firstTypeId, 14);
        jceOutputStream.write(this.secondTypeId, 15);
        jceOutputStream.write(this.privateType, 16);
        jceOutputStream.write(this.live_clarity, 17);
        jceOutputStream.write(this.rtmpStreamType, 18);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Input missing any of tags 0 to 5 fails to decode.
        this.account = (Account) jceInputStream.read(cache_account, 0, true);
        this.title = jceInputStream.readString(1, true);
        this.preSetBeginTime = jceInputStream.read(this.preSetBeginTime, 2, true);
        this.address = jceInputStream.readString(3, true);
        this.coverPic = jceInputStream.readString(4, true);
        this.biz = jceInputStream.readString(5, true);
        // From tag 6 on, every read is optional: absent primitives keep their current value, and
        // absent strings become null.
        this.OBSOLETE_bizId = jceInputStream.read(this.OBSOLETE_bizId, 6, false);
        this.OBSOLETE_sDesc = jceInputStream.readString(7, false);
        this.createFrom = jceInputStream.read(this.createFrom, 8, false);
        this.coverPicVertical = jceInputStream.readString(9, false);
        this.topicValue = jceInputStream.readString(10, false);
        this.topicId = jceInputStream.read(this.topicId, 11, false);
        this.firstType = jceInputStream.readString(12, false);
        this.secondType = jceInputStream.readString(13, false);
        this.firstTypeId = jceInputStream.read(this.firstTypeId, 14, false);
        this.secondTypeId = jceInputStream.read(this.secondTypeId, 15, false);
        this.privateType = jceInputStream.read(this.privateType, 16, false);
        this.live_clarity = jceInputStream.read(this.live_clarity, 17, false);
        this.rtmpStreamType = jceInputStream.read(this.rtmpStreamType, 18, false);
    }

    @Override
    public String toString() {
        return "CreateLiveInfoRequest{" +
                "account=" + account +
                ", title='" + title + '\'' +
                ", preSetBeginTime=" + preSetBeginTime +
                ", address='" + address + '\'' +
                ", coverPic='" + coverPic + '\'' +
                ", biz='" + biz + '\'' +
                ", OBSOLETE_bizId=" + OBSOLETE_bizId +
                ", OBSOLETE_sDesc='" + OBSOLETE_sDesc + '\'' +
                ", createFrom=" + createFrom +
                ", coverPicVertical='" + coverPicVertical + '\'' +
                ", topicValue='" + topicValue + '\'' +
                ", topicId=" + topicId +
                ", firstType='" + firstType + '\'' +
                ", secondType='" + secondType + '\'' +
                ", firstTypeId=" + firstTypeId +
                ", secondTypeId=" + secondTypeId +
                ", privateType=" + privateType +
                ", live_clarity=" + live_clarity +
                ", rtmpStreamType=" + rtmpStreamType +
                '}';
    }
}
