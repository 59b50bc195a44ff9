package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * Every field is optional on both sides: writeTo skips nulls, and readFrom passes false for all
 * three positions.
 */
public final class QQUserTokenInfo extends JceStruct {
    public String qqNickName = "";
    public String qqFaceImageUrl = "";
    /**
     * qqUin is kept as a String, not as a number.
     */
    public String qqUin = "";

    public QQUserTokenInfo() {
    }

    public QQUserTokenInfo(String str, String str2, String str3) {
        this.qqNickName = str;
        this.qqFaceImageUrl = str2;
        this.qqUin = str3;
    }

    @Override
    public final void writeTo(JceOutputStream eVar) {
        if (this.qqNickName != null) {
            eVar.write(this.qqNickName, 0);
        }
        if (this.qqFaceImageUrl != null) {
            eVar.write(this.qqFaceImageUrl, 1);
        }
        if (this.qqUin != null) {
            eVar.write(this.qqUin, 2);
        }
    }

    @Override
    public final void readFrom(JceInputStream cVar) {
        this.qqNickName = cVar.readString(0, false);
        this.qqFaceImageUrl = cVar.readString(1, false);
        this.qqUin = cVar.readString(2, false);
    }
}
