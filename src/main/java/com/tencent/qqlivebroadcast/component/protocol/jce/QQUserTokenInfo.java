/*
 * JCE struct holding a nickname, a face image URL and a uin as strings under tags 0, 1 and 2, all
 * optional in both directions.
 */
package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class QQUserTokenInfo extends JceStruct {
    public String qqNickName = "";
    public String qqFaceImageUrl = "";
    public String qqUin = "";

    public QQUserTokenInfo() {
    }

    public QQUserTokenInfo(String nickName, String faceImageUrl, String uin) {
        this.qqNickName = nickName;
        this.qqFaceImageUrl = faceImageUrl;
        this.qqUin = uin;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Each field is written only when non-null, so a null field leaves its tag out of the
        // stream.
        if (this.qqNickName != null) {
            jceOutputStream.write(this.qqNickName, 0);
        }
        if (this.qqFaceImageUrl != null) {
            jceOutputStream.write(this.qqFaceImageUrl, 1);
        }
        if (this.qqUin != null) {
            jceOutputStream.write(this.qqUin, 2);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Reads with required set to false, so a stream missing any of these tags does not fail.
        this.qqNickName = jceInputStream.readString(0, false);
        this.qqFaceImageUrl = jceInputStream.readString(1, false);
        this.qqUin = jceInputStream.readString(2, false);
    }
}
