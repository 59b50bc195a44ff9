/*
 * Decodes the praise result: an error code and message, the echoed sId and iType, and the
 * resulting praise count. All five are written unconditionally and are mandatory when read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class InteractPraisePostResponse extends JceStruct {
    /**
     * errCode and lPraiseNum are longs, so they must be read with long defaults to keep the 64-bit
     * read overloads.
     */
    public long errCode = 0;
    public String errMsg = "";
    public long lPraiseNum = 0;
    public int iType = 0;
    public String sId = "";

    public InteractPraisePostResponse() {
    }

    public InteractPraisePostResponse(long errCode, String errMsg, String sId, int iType, long lPraiseNum) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.sId = sId;
        this.iType = iType;
        this.lPraiseNum = lPraiseNum;
    }

    /**
     * Tag order follows the constructor, errCode 0, errMsg 1, sId 2, iType 3, lPraiseNum 4, not
     * the field declaration order.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        jceOutputStream.write(this.errMsg, 1);
        jceOutputStream.write(this.sId, 2);
        jceOutputStream.write(this.iType, 3);
        jceOutputStream.write(this.lPraiseNum, 4);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // All tags are required, so a reply missing even the count at tag 4 fails to decode
        // instead of reporting 0.
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.errMsg = jceInputStream.readString(1, true);
        this.sId = jceInputStream.readString(2, true);
        this.iType = jceInputStream.read(this.iType, 3, true);
        this.lPraiseNum = jceInputStream.read(this.lPraiseNum, 4, true);
    }
}
