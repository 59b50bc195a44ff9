/*
 * Request body carrying a user's registration details (QQ number, name, phone, gender, birthday,
 * education, skills, self-introduction, picture URL and vid) under Jce tags 1 to 10 in declaration
 * order. writeTo always emits tags 1 to 6, and emits tags 7 to 10 only when the string is
 * non-null. readFrom requires tags 1 and 2 and treats the rest as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.LiveRegister;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 更新意向登记状态的request
 */
public final class LiveRegisterWriteRequest extends JceStruct {
    public long qqNo = 0L;
    public String userName = "";
    public long phoneNo = 0L;
    public int gender = 0;
    public int birthday = 0;
    public int education = 0;
    public String goodAt = "";
    public String selfIntroduction = "";
    public String pictureUrl = "";
    public String vid = "";

    public LiveRegisterWriteRequest() {
    }

    public LiveRegisterWriteRequest(long qqNo, String userName, long phoneNo, int gender, int birthday, int education, String goodAt, String selfIntroduction, String pictureUrl, String vid) {
        this.qqNo = qqNo;
        this.userName = userName;
        this.phoneNo = phoneNo;
        this.gender = gender;
        this.birthday = birthday;
        this.education = education;
        this.goodAt = goodAt;
        this.selfIntroduction = selfIntroduction;
        this.pictureUrl = pictureUrl;
        this.vid = vid;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.qqNo, 1);
        _os.write(this.userName, 2);
        _os.write(this.phoneNo, 3);
        _os.write(this.gender, 4);
        _os.write(this.birthday, 5);
        _os.write(this.education, 6);
        // A null optional string is left out instead of being written, so that tag is simply
        // absent from the bytes; userName at tag 2 gets no such check.
        if (this.goodAt != null) {
            _os.write(this.goodAt, 7);
        }
        if (this.selfIntroduction != null) {
            _os.write(this.selfIntroduction, 8);
        }
        if (this.pictureUrl != null) {
            _os.write(this.pictureUrl, 9);
        }
        if (this.vid != null) {
            _os.write(this.vid, 10);
        }
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // Only qqNo and userName are mandatory on decode: a stream missing either of them fails,
        // while a stream missing any of tags 3 to 10 still decodes.
        this.qqNo = _is.read(this.qqNo, 1, true);
        this.userName = _is.readString(2, true);
        this.phoneNo = _is.read(this.phoneNo, 3, false);
        this.gender = _is.read(this.gender, 4, false);
        this.birthday = _is.read(this.birthday, 5, false);
        this.education = _is.read(this.education, 6, false);
        this.goodAt = _is.readString(7, false);
        this.selfIntroduction = _is.readString(8, false);
        this.pictureUrl = _is.readString(9, false);
        this.vid = _is.readString(10, false);
    }

}
