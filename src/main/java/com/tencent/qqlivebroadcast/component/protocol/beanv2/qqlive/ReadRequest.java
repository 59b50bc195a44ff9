/*
 * Single-field request carrying qqNo as a long at tag 1. readFrom marks the tag as required, so
 * decoding fails on input that lacks it.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReadRequest extends JceStruct {
    public long qqNo = 0;

    public ReadRequest() {
    }

    public ReadRequest(long qqNo) {
        this.qqNo = qqNo;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.qqNo, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.qqNo = _is.read(this.qqNo, 1, true);
    }
}
