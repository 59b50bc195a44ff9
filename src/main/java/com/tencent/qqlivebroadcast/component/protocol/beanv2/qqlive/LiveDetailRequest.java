/*
 * Request carrying a pid string and an int request type, serialized as tags 0 and 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveDetailRequest extends JceStruct {
    public String pid = "";
    public int requestType = 0;

    public LiveDetailRequest() {
    }

    public LiveDetailRequest(String pid, int requestType) {
        this.pid = pid;
        this.requestType = requestType;
    }

    public void writeTo(JceOutputStream jce_os) {
        // pid is written with no null check because readFrom treats tag 0 as required. requestType
        // at tag 1 is optional on read.
        jce_os.write(this.pid, 0);
        jce_os.write(this.requestType, 1);
    }

    public void readFrom(JceInputStream jce_is) {
        this.pid = jce_is.readString(0, true);
        this.requestType = jce_is.read(this.requestType, 1, false);
    }
}
