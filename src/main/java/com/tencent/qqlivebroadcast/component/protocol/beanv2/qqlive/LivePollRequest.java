/*
 * Holds the parameters of a polling request and serializes them with JCE tags 0 to 4, in the same
 * order as the constructor arguments. pollDataKey at tag 0 is always written and is the only tag
 * required on read. The two ints are always written, while pollContext and markContext are written
 * only when non-null. No nested structs are used, so no cache_ prototypes appear.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LivePollRequest extends JceStruct {
    public String markContext = "";
    public int needMarkInfo = 0;
    public String pollContext = "";
    public String pollDataKey = "";
    public int requestType = 0;

    public LivePollRequest() {
    }

    public LivePollRequest(String pollDataKey, String pollContext, int requestType, int needMarkInfo, String markContext) {
        this.pollDataKey = pollDataKey;
        this.pollContext = pollContext;
        this.requestType = requestType;
        this.needMarkInfo = needMarkInfo;
        this.markContext = markContext;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.pollDataKey, 0);
        if (this.pollContext != null) {
            jceOutputStream.write(this.pollContext, 1);
        }
        jceOutputStream.write(this.requestType, 2);
        jceOutputStream.write(this.needMarkInfo, 3);
        if (this.markContext != null) {
            jceOutputStream.write(this.markContext, 4);
        }
    }

    /**
     * requestType and needMarkInfo keep their current values when tag 2 or tag 3 is absent, for
     * example 0 on a new instance.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.pollDataKey = jceInputStream.readString(0, true);
        this.pollContext = jceInputStream.readString(1, false);
        this.requestType = jceInputStream.read(this.requestType, 2, false);
        this.needMarkInfo = jceInputStream.read(this.needMarkInfo, 3, false);
        this.markContext = jceInputStream.readString(4, false);
    }
}
