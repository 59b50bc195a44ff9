/*
 * Sends only the caller's qqNo, a long under tag 0; it is the single required field, so a message
 * without tag 0 fails to decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AllHotTopicRequest extends JceStruct {
    public long qqNo = 0L;

    public AllHotTopicRequest() {
    }

    public AllHotTopicRequest(long qqNo) {
        this.qqNo = qqNo;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.qqNo, 0);
    }

    public void readFrom(JceInputStream stream) {
        this.qqNo = stream.read(this.qqNo, 0, true);
    }
}
