/*
 * Request for a slide list identified by pid, with a context string written as tag 1; both tags
 * are required on read. The fields default to empty strings, so a fresh request can be written
 * without null checks.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SlideLiveRequest extends JceStruct {

    public String pid;
    public String context;

    public SlideLiveRequest() {
        this.pid = "";
        this.context = "";
    }

    public SlideLiveRequest(String pid, String context) {
        this.pid = pid;
        this.context = context;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(pid, 0);
        stream.write(context, 1);
    }

    /**
     * The tag order must match writeTo.
     */
    public void readFrom(JceInputStream stream) {
        pid = stream.readString(0, true);
        context = stream.readString(1, true);
    }

    public String toString() {
        return (new StringBuilder()).append("SlideLiveRequest{pid='").append(pid).append('\'').append(", context='").append(context).append('\'').append('}').toString();
    }
}
