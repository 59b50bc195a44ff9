/*
 * Carries the profile data for a registration write: qqNo, name, phone, gender, birthday,
 * education, goodAt, self-introduction, picture address and vid, under JCE tags 1 to 10. readFrom
 * requires qqNo and userName and treats the rest as optional. The four trailing strings are left
 * out of the stream when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveRegisterWriteRequest extends JceStruct {
    public long qqNo = 0;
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

    /**
     * Stores each argument unchanged; no range check on phoneNo, gender, birthday or education
     * happens here.
     */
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

    public void writeTo(JceOutputStream _os) {
        // Tags start at 1. qqNo through education are written unconditionally, though readFrom
        // only requires tags 1 and 2.
        _os.write(qqNo, 1);
        _os.write(userName, 2);
        _os.write(phoneNo, 3);
        _os.write(gender, 4);
        _os.write(birthday, 5);
        _os.write(education, 6);
        if (goodAt != null) {
            _os.write(goodAt, 7);
        }
        if (selfIntroduction != null) {
            _os.write(selfIntroduction, 8);
        }
        if (pictureUrl != null) {
            _os.write(pictureUrl, 9);
        }
        if (vid != null) {
            _os.write(vid, 10);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Optional primitive reads fall back to the current value. For example, a stream missing
        // tag 3 leaves phoneNo at 0 on a fresh object.
        qqNo = _is.read(qqNo, 1, true);
        userName = _is.readString(2, true);
        phoneNo = _is.read(phoneNo, 3, false);
        gender = _is.read(gender, 4, false);
        birthday = _is.read(birthday, 5, false);
        education = _is.read(education, 6, false);
        goodAt = _is.readString(7, false);
        selfIntroduction = _is.readString(8, false);
        pictureUrl = _is.readString(9, false);
        vid = _is.readString(10, false);
    }
}
