/*
 * Requests registration of an account with its profile, as JCE tags 0 to 14 in field order. The
 * fields are the Account, level, business ids, tag, remark, operator, nickname, phone, gender,
 * birthday, education, self-introduction, picture URL and a video id. Only account, userLevel and
 * biz are required on decode; every other tag is optional. writeTo emits each primitive
 * unconditionally and each optional string only when non-null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 添加账户请求
 */
@SuppressWarnings({"unchecked", "ALL"})
public final class AddAccountRequest extends JceStruct {

    /** 账号信息*/
    public Account account = null;
    /** 账号等级  主播类型*/
    public int userLevel = 0;
    /**业务id*/
    public String biz = "";
    /** 子业务id*/
    public int bizId = 0;
    /**用户标签（主播类型）*/
    public String userTag = "";
    /**备注主播名称*/
    public String remark = "";
    /**操作人*/
    public String op_user = "";
    /**账号昵称*/
    public String nick = "";
    /**电话号码*/
    public long phoneNo = 0;
    /**用户性别*/
    public int gender = 0;
    /**用户生日*/
    public int birthday = 0;
    /**用户学历*/
    public int education = 0;
    /**自我介绍*/
    public String selfIntroduction = "";
    /**主播底图*/
    public String pictureUrl = "";
    /**高亮的VID*/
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

    public void writeTo(JceOutputStream out) {
        // account and biz have no null check and are required on read, so both must be set before
        // encoding; account defaults to null.
        out.write(this.account, 0);
        out.write(this.userLevel, 1);
        out.write(this.biz, 2);
        // bizId is always written but is optional on read, so a peer that omits tag 3 leaves it at
        // 0 on a fresh instance.
        out.write(this.bizId, 3);
        if (null != this.userTag) {
            out.write(this.userTag, 4);
        }
        if (null != this.remark) {
            out.write(this.remark, 5);
        }
        if (null != this.op_user) {
            out.write(this.op_user, 6);
        }
        if (null != this.nick) {
            out.write(this.nick, 7);
        }
        // phoneNo is a long, so the 64-bit overload handles tag 8, while gender, birthday and
        // education go through the int overload.
        out.write(this.phoneNo, 8);
        out.write(this.gender, 9);
        out.write(this.birthday, 10);
        out.write(this.education, 11);
        if (null != this.selfIntroduction) {
            out.write(this.selfIntroduction, 12);
        }
        if (null != this.pictureUrl) {
            out.write(this.pictureUrl, 13);
        }
        if (null != this.vid) {
            out.write(this.vid, 14);
        }
    }

    public void readFrom(JceInputStream in) {
        this.account = (Account) in.read(cache_account, 0, true);
        this.userLevel = in.read(this.userLevel, 1, true);
        this.biz = in.readString(2, true);
        this.bizId = in.read(this.bizId, 3, false);
        this.userTag = in.readString(4, false);
        this.remark = in.readString(5, false);
        this.op_user = in.readString(6, false);
        this.nick = in.readString(7, false);
        // Each optional primitive passes its current value as the default, so missing tags 8 to 11
        // keep whatever the instance already held.
        this.phoneNo = in.read(this.phoneNo, 8, false);
        this.gender = in.read(this.gender, 9, false);
        this.birthday = in.read(this.birthday, 10, false);
        this.education = in.read(this.education, 11, false);
        this.selfIntroduction = in.readString(12, false);
        this.pictureUrl = in.readString(13, false);
        this.vid = in.readString(14, false);
    }

    // Prototype that tells the decoder to build an Account for tag 0.
    static Account cache_account = new Account();
}
