/*
 * Holds a required error code at tag 0, an optional pseudo code string at tag 1 and an optional
 * carrier number at tag 2.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUnicomPseudoCodeResponse extends JceStruct {
    public int carrier = 0;
    public int errCode = 0;
    public String pseudoCode = "";

    public GetUnicomPseudoCodeResponse() {
    }

    public GetUnicomPseudoCodeResponse(int errCode, String pseudoCode, int carrier) {
        this.errCode = errCode;
        this.pseudoCode = pseudoCode;
        this.carrier = carrier;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        // A null pseudoCode is left out of the encoding. Because tag 1 is optional on read, the
        // other side still decodes tag 2.
        if (this.pseudoCode != null) {
            _os.write(this.pseudoCode, 1);
        }
        _os.write(this.carrier, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.pseudoCode = _is.readString(1, false);
        this.carrier = _is.read(this.carrier, 2, false);
    }
}
