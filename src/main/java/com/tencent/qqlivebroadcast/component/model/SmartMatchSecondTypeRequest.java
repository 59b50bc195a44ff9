/*
 * A JCE request that carries a search string at tag 0 and a version int at tag 1; both are always
 * written and are read as required. The no-argument constructor leaves them as an empty string and
 * 0.
 */
package com.tencent.qqlivebroadcast.component.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SmartMatchSecondTypeRequest extends JceStruct {

    public String keystring = "";
    public int version = 0;

    public SmartMatchSecondTypeRequest() {
    }

    public SmartMatchSecondTypeRequest(String searchKey, int requestVersion) {
        this.keystring = searchKey;
        this.version = requestVersion;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.keystring, 0);
        jceOutputStream.write(this.version, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.keystring = jceInputStream.readString(0, true);
        this.version = jceInputStream.read(this.version, 1, true);
    }
}
