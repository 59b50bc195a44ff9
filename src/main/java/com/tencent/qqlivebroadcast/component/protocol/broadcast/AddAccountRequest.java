package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

/**
 * Fifteen fields are numbered 0 to 14 in declaration order. writeTo and readFrom must use the same
 * number for each field.
 */
public final class AddAccountRequest extends JceStruct {
    /**
     * Static template given to readFrom, shared by every AddAccountRequest.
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

    public final void writeTo(e out) {
        out.a(this.account, 0);
        out.a(this.userLevel, 1);
        out.a(this.biz, 2);
        out.a(this.bizId, 3);
        // Only the string fields from number 4 on are null-checked. account, biz and the numeric
        // fields are always passed.
        if (this.userTag != null) {
            out.a(this.userTag, 4);
        }
        if (this.remark != null) {
            out.a(this.remark, 5);
        }
        if (this.op_user != null) {
            out.a(this.op_user, 6);
        }
        if (this.nick != null) {
            out.a(this.nick, 7);
        }
        out.a(this.phoneNo, 8);
        out.a(this.gender, 9);
        out.a(this.birthday, 10);
        out.a(this.education, 11);
        if (this.selfIntroduction != null) {
            out.a(this.selfIntroduction, 12);
        }
        if (this.pictureUrl != null) {
            out.a(this.pictureUrl, 13);
        }
        if (this.vid != null) {
            out.a(this.vid, 14);
        }
    }

    /**
     * Only account, userLevel and biz (0 to 2) are read with true. Every later field, bizId
     * included, is read with false.
     */
    public final void readFrom(c input) {
        this.account = (Account) input.a(cache_account, 0, true);
        this.userLevel = input.a(this.userLevel, 1, true);
        this.biz = input.b(2, true);
        this.bizId = input.a(this.bizId, 3, false);
        this.userTag = input.b(4, false);
        this.remark = input.b(5, false);
        this.op_user = input.b(6, false);
        this.nick = input.b(7, false);
        this.phoneNo = input.a(this.phoneNo, 8, false);
        this.gender = input.a(this.gender, 9, false);
        this.birthday = input.a(this.birthday, 10, false);
        this.education = input.a(this.education, 11, false);
        this.selfIntroduction = input.b(12, false);
        this.pictureUrl = input.b(13, false);
        this.vid = input.b(14, false);
    }
}
