/*
 * Encodes a nested Account and fifteen number and string fields as a JCE struct at tags 0–15, laid
 * out in declaration order. writeTo and readFrom both walk the tags in ascending order and must
 * stay aligned tag for tag. Tags 0–5 are required when decoding and tags 6–15 are optional.
 * Optional strings are written only when non-null, while numbers are always written. toString
 * gives a readable dump of part of the state.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class CreateLiveInfoRequest extends JceStruct {
    /**
     * Static prototype shared by all instances. It only tells readFrom the struct type expected at
     * tag 0.
     */
    static Account cache_account = new Account();
    public Account account = null;
    public String title = "";
    public long preSetBeginTime = 0;
    public String address = "";
    public String coverPic = "";
    public String biz = "";
    public int bizId = 0;
    public String sDesc = "";
    public int createFrom = 0;
    public String coverPicVertical = "";
    public String topicValue = "";
    public long topicId = 0;
    public String firstType = "";
    public String secondType = "";
    public int firstTypeId = 0;
    public int secondTypeId = 0;

    public CreateLiveInfoRequest() {
    }

    public CreateLiveInfoRequest(Account account, String title, long preSetBeginTime, String address, String coverPic, String biz, int bizId, String sDesc, int createFrom, String coverPicVertical, String topicValue, long topicId, String firstType, String secondType, int firstTypeId, int secondTypeId) {
        this.account = account;
        this.title = title;
        this.preSetBeginTime = preSetBeginTime;
        this.address = address;
        this.coverPic = coverPic;
        this.biz = biz;
        this.bizId = bizId;
        this.sDesc = sDesc;
        this.createFrom = createFrom;
        this.coverPicVertical = coverPicVertical;
        this.topicValue = topicValue;
        this.topicId = topicId;
        this.firstType = firstType;
        this.secondType = secondType;
        this.firstTypeId = firstTypeId;
        this.secondTypeId = secondTypeId;
    }

    /**
     * Numeric fields are written whatever their value. Each string from tag 7 on is checked for
     * null first, so a null leaves that tag out of the output.
     */
    public final void writeTo(JceOutputStream out) {
        out.write(this.account, 0);
        out.write(this.title, 1);
        out.write(this.preSetBeginTime, 2);
        out.write(this.address, 3);
        out.write(this.coverPic, 4);
        out.write(this.biz, 5);
        out.write(this.bizId, 6);
        if (this.sDesc != null) {
            out.write(this.sDesc, 7);
        }
        out.write(this.createFrom, 8);
        if (this.coverPicVertical != null) {
            out.write(this.coverPicVertical, 9);
        }
        if (this.topicValue != null) {
            out.write(this.topicValue, 10);
        }
        out.write(this.topicId, 11);
        if (this.firstType != null) {
            out.write(this.firstType, 12);
        }
        if (this.secondType != null) {
            out.write(this.secondType, 13);
        }
        out.write(this.firstTypeId, 14);
        out.write(this.secondTypeId, 15);
    }

    /**
     * The true flag on tags 0–5 makes a missing value a decode failure. Optional numeric reads use
     * the field's current value as the fallback, so a value set before readFrom survives an absent
     * tag.
     */
    public final void readFrom(JceInputStream input) {
        this.account = (Account) input.read(cache_account, 0, true);
        this.title = input.readString(1, true);
        this.preSetBeginTime = input.read(this.preSetBeginTime, 2, true);
        this.address = input.readString(3, true);
        this.coverPic = input.readString(4, true);
        this.biz = input.readString(5, true);
        this.bizId = input.read(this.bizId, 6, false);
        // Optional strings are overwritten with readString's result even when their tag is absent,
        // unlike the numeric fields.
        this.sDesc = input.readString(7, false);
        this.createFrom = input.read(this.createFrom, 8, false);
        this.coverPicVertical = input.readString(9, false);
        this.topicValue = input.readString(10, false);
        this.topicId = input.read(this.topicId, 11, false);
        this.firstType = input.readString(12, false);
        this.secondType = input.readString(13, false);
        this.firstTypeId = input.read(this.firstTypeId, 14, false);
        this.secondTypeId = input.read(this.secondTypeId, 15, false);
    }

    /**
     * Concatenates the account and the fields at tags 1–11 into one bracketed string. The type
     * names and type ids at tags 12–15 are not part of it.
     */
    public final String toString() {
        return "CreateLiveInfoRequest [account=" + this.account + ", title=" + this.title + ", preSetBeginTime=" + this.preSetBeginTime + ", address=" + this.address + ", coverPic=" + this.coverPic + ", biz=" + this.biz + ", bizId=" + this.bizId + ", sDesc=" + this.sDesc + ", createFrom=" + this.createFrom + ", coverPicVertical=" + this.coverPicVertical + ", topicValue=" + this.topicValue + ", topicId=" + this.topicId + "]";
    }
}
