package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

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
    public final void writeTo(e eVar) {
        if (this.qqNickName != null) {
            eVar.a(this.qqNickName, 0);
        }
        if (this.qqFaceImageUrl != null) {
            eVar.a(this.qqFaceImageUrl, 1);
        }
        if (this.qqUin != null) {
            eVar.a(this.qqUin, 2);
        }
    }

    @Override
    public final void readFrom(c cVar) {
        this.qqNickName = cVar.b(0, false);
        this.qqFaceImageUrl = cVar.b(1, false);
        this.qqUin = cVar.b(2, false);
    }
}
