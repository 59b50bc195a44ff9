package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

/**
 * errCode and msg are read with true and written unconditionally. billno at tag 2 is optional and
 * skipped when null.
 */
public final class PropertyPayResponse extends JceStruct {
    public int errCode = 0;
    public String msg = "";
    public String billno = "";

    public PropertyPayResponse() {

    }

    public PropertyPayResponse(int errCode, String msg, String billno) {
        this.errCode = errCode;
        this.msg = msg;
        this.billno = billno;
    }

    public void writeTo(e _os) {
        _os.a(this.errCode, 0);
        _os.a(this.msg, 1);
        if (this.billno != null) {
            _os.a(this.billno, 2);
        }
    }



    public void readFrom(c _is) {
        this.errCode = _is.a(this.errCode, 0, true);
        this.msg = _is.b(1, true);
        this.billno = _is.b(2, false);
    }

}
