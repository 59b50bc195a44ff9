/*
 * Encodes or decodes the result of a pay call as Jce tags. errCode and msg are required (tags 0
 * and 1), and msg is written without a null check, so it must be set before writeTo. billno at tag
 * 2 is optional and is omitted when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.msg, 1);
        if (this.billno != null) {
            _os.write(this.billno, 2);
        }
    }



    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.msg = _is.readString(1, true);
        this.billno = _is.readString(2, false);
    }

}
