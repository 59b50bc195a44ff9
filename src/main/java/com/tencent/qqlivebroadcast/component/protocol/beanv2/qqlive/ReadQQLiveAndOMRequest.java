/*
 * Wraps one long qqNo as a JCE request body. It is written at tag 0 and read back from the same
 * tag.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ReadQQLiveAndOMRequest extends JceStruct {
    public long qqNo = 0;

    public ReadQQLiveAndOMRequest() {
    }

    public ReadQQLiveAndOMRequest(long qqNo) {
        this.qqNo = qqNo;
    }

    public final void writeTo(JceOutputStream out) {
        out.write(this.qqNo, 0);
    }

    public final void readFrom(JceInputStream input) {
        // Required read: the field passed in only supplies the type, because a missing tag 0 fails
        // the decode.
        this.qqNo = input.read(this.qqNo, 0, true);
    }
}
