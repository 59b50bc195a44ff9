/*
 * Wraps a single Result at tag 1 as a JCE struct. readFrom requires that tag and decodes it with
 * cache_retcode as the type prototype. writeTo writes it without a null check, so retcode needs to
 * be set before writing.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.Result;

public final class LocateAddrResponse extends JceStruct {
    static Result cache_retcode = new Result();
    public Result retcode = null;

    public LocateAddrResponse() {
    }

    public LocateAddrResponse(Result retcode) {
        this.retcode = retcode;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.retcode, 1);
    }

    public void readFrom(JceInputStream jceinputstream) {
        this.retcode = (Result) jceinputstream.read(cache_retcode, 1, true);
    }

    @Override
    public String toString() {
        return "LocateAddrResponse [retcode=" + this.retcode + "]";
    }
}
