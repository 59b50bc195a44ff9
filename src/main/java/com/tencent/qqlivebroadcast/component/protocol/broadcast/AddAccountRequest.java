/*
 * Encodes a nested Account and fourteen user and business fields as a JCE struct, at tags 0–14 in
 * declaration order. writeTo and readFrom walk the same tags in ascending order, so a new field
 * needs a new trailing tag in both methods. Only account, userLevel and biz are required when
 * decoding.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class AddAccountRequest extends JceStruct {
    /**
     * Static prototype shared by all instances. It only tells readFrom which struct type to decode
     * at tag 0.
     */
    static Account cache_account = new Account();
    public Account account = null;
    public int userLevel = 0;
    public String biz = "";
    public int bizId = 0;
    public String userTag = "";
    public String remark = "";
    public String op_user = "";
    public String nick = "";
    public long phoneNo = 0;
    public int gender = 0;
    public int birthday = 0;
    public int education = 0;
    public String selfIntroduction = "";
    public String pictureUrl = "";
    public String vid = "";

    public AddAccountRequest() {
    }

    public AddAccountRequest(Account account, int userLevel, String biz, int bizId, String userTag, String remark, String op_user, String nick, long phoneNo, int gender, int birthday, int education, String selfIntroduction, String pictureUrl, String vid) {
        this.account = account;
        this.userLevel = userLevel;
        this.biz = biz;
        this.bizId = bizId;
        this.userTag = userTag;
        this.remark = remark;
        this.op_user = op_user;
        this.nick = nick;
        this.phoneNo = phoneNo;
        this.gender = gender;
        this.birthday = birthday;
        this.education = education;
        this.selfIntroduction = selfIntroduction;
        this.pictureUrl = pictureUrl;
        this.vid = vid;
    }

    /**
     * Numbers and the first three fields are always written. Each later string is written only
     * when non-null, so a null leaves its tag absent from the output.
     */
    public final void writeTo(JceOutputStream out) {
        out.write(this.account, 0);
        out.write(this.userLevel, 1);
        out.write(this.biz, 2);
        // bizId goes out unconditionally, although readFrom treats tag 3 as optional.
        out.write(this.bizId, 3);
        if (this.userTag != null) {
            out.write(this.userTag, 4);
        }
        if (this.remark != null) {
            out.write(this.remark, 5);
        }
        if (this.op_user != null) {
            out.write(this.op_user, 6);
        }
        if (this.nick != null) {
            out.write(this.nick, 7);
        }
        out.write(this.phoneNo, 8);
        out.write(this.gender, 9);
        out.write(this.birthday, 10);
        out.write(this.education, 11);
        if (this.selfIntroduction != null) {
            out.write(this.selfIntroduction, 12);
        }
        if (this.pictureUrl != null) {
            out.write(this.pictureUrl, 13);
        }
        if (this.vid != null) {
            out.write(this.vid, 14);
        }
    }

    /**
     * Fields are read in tag order. The true flag on tags 0–2 makes decoding fail if any of them
     * is missing. Optional numeric reads pass the current field value as the fallback, so a fresh
     * object yields 0 for an absent tag.
     */
    public final void readFrom(JceInputStream input) {
        this.account = (Account) input.read(cache_account, 0, true);
        this.userLevel = input.read(this.userLevel, 1, true);
        this.biz = input.readString(2, true);
        this.bizId = input.read(this.bizId, 3, false);
        // Optional strings are assigned whatever readString returns for a missing tag, not their
        // previous value.
        this.userTag = input.readString(4, false);
        this.remark = input.readString(5, false);
        this.op_user = input.readString(6, false);
        this.nick = input.readString(7, false);
        this.phoneNo = input.read(this.phoneNo, 8, false);
        this.gender = input.read(this.gender, 9, false);
        this.birthday = input.read(this.birthday, 10, false);
        this.education = input.read(this.education, 11, false);
        this.selfIntroduction = input.readString(12, false);
        this.pictureUrl = input.readString(13, false);
        this.vid = input.readString(14, false);
    }
}
