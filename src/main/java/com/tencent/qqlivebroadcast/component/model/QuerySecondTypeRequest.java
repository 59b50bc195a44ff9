/*
 * A JCE request holding a single int, version, which is written at tag 0 and read back as required
 * from tag 0, with the current value as the default.
 */
package com.tencent.qqlivebroadcast.component.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QuerySecondTypeRequest extends JceStruct {

    public int version = 0;

    public QuerySecondTypeRequest() {
    }

    public QuerySecondTypeRequest(int version) {
        this.version = version;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.version, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.version = jceInputStream.read(this.version, 0, true);
    }
}
