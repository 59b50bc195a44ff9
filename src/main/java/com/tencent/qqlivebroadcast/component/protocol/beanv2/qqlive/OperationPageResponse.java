/*
 * Wraps one GenericResponse under optional JCE tag 0; a null resp is not written, and decoding a
 * stream without that tag leaves resp null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OperationPageResponse extends JceStruct {
    /**
     * Type template for the tag-0 read, built once in the static block.
     */
    static GenericResponse cache_resp;
    public GenericResponse resp = null;

    static {
        cache_resp = new GenericResponse();
    }

    public OperationPageResponse() {
    }

    public OperationPageResponse(GenericResponse resp) {
        this.resp = resp;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (null != this.resp) {
            jceOutputStream.write(this.resp, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.resp = (GenericResponse) jceInputStream.read(cache_resp, 0, false);
    }
}
