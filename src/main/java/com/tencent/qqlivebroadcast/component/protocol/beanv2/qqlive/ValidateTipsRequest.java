/*
 * Wraps a single required integer, the validation type, as a JCE struct encoded under tag 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValidateTipsRequest extends JceStruct {
    static int cache_emValidateType;
    public int emValidateType = 0;

    public ValidateTipsRequest() {
    }

    public ValidateTipsRequest(int emValidateType) {
        this.emValidateType = emValidateType;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.emValidateType, 0);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required, so a message without it fails to decode rather than leaving
        // emValidateType at its current value.
        this.emValidateType = jceInputStream.read(this.emValidateType, 0, true);
    }

    static {
        cache_emValidateType = 0;
    }

    @Override // java.lang.Object
    public String toString() {
        return "ValidateTipsRequest{emValidateType=" + this.emValidateType + '}';
    }
}
