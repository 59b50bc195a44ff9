/*
 * Builds a praise request naming a target by sId and iType, with the amount to add, as JCE tags 0
 * to 2. All three are always written. Only iPraiseAdd may be absent when decoding.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class InteractPraisePostRequest extends JceStruct {
    public int iPraiseAdd = 0;
    public int iType = 0;
    public String sId = "";

    public InteractPraisePostRequest() {
    }

    public InteractPraisePostRequest(String sId, int iType, int iPraiseAdd) {
        this.sId = sId;
        this.iType = iType;
        this.iPraiseAdd = iPraiseAdd;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Written without a null check, so sId should not be null before serialization.
        jceOutputStream.write(this.sId, 0);
        jceOutputStream.write(this.iType, 1);
        jceOutputStream.write(this.iPraiseAdd, 2);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.sId = jceInputStream.readString(0, true);
        this.iType = jceInputStream.read(this.iType, 1, true);
        // Tag 2 is optional, so a missing increment keeps the current value, 0 on a fresh
        // instance.
        this.iPraiseAdd = jceInputStream.read(this.iPraiseAdd, 2, false);
    }
}
