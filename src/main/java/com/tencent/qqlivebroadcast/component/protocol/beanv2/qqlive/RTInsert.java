/*
 * Carries a single text string at optional tag 1. writeTo leaves the tag out when text is null,
 * and readFrom reads it back as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RTInsert extends JceStruct {
    public String text = "";

    public RTInsert() {
    }

    public RTInsert(String text) {
        this.text = text;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.text != null) {
            _os.write(this.text, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.text = _is.readString(1, false);
    }
}
