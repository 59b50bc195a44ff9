/*
 * Pairs an integer field selector with a string value as a JCE struct. emFiled at tag 0 is
 * required and always written, while strValue at tag 1 is optional and written only when non-null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyField extends JceStruct {
    static int cache_emFiled = 0;
    public int emFiled = 0;
    public String strValue = "";

    public ModifyField() {
    }

    /**
     * emFiled is stored as given; no range is enforced here.
     */
    public ModifyField(int emFiled, String strValue) {
        this.emFiled = emFiled;
        this.strValue = strValue;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.emFiled, 0);
        if (this.strValue != null) {
            jceoutputstream.write(this.strValue, 1);
        }

    }

    public void readFrom(JceInputStream jceinputstream) {
        this.emFiled = jceinputstream.read(this.emFiled, 0, true);
        this.strValue = jceinputstream.readString(1, false);
    }
}
