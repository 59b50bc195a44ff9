/*
 * Carries only the page cursor for a topic list request, sent as the single mandatory JCE tag 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class HotTopicRequest extends JceStruct {
    public String pageContext = "";

    public HotTopicRequest() {
    }

    public HotTopicRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Written without a null check, so pageContext should stay a string, empty by default.
        jceOutputStream.write(this.pageContext, 0);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Required on read: a stream missing tag 0 is rejected rather than left at the empty
        // default.
        this.pageContext = jceInputStream.readString(0, true);
    }

    @Override
    public String toString() {
        return "HotTopicRequest{pageContext='" + this.pageContext + '\'' + '}';
    }
}
