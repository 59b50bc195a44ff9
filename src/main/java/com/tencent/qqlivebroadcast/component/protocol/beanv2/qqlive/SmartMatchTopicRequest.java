/*
 * Request carrying only a keystring as JCE tag 0, which readFrom requires. The no-arg constructor
 * sets it to an empty string, so a default request can still be written.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SmartMatchTopicRequest extends JceStruct {

    /**
     * request keystring
     */
    public String keystring;

    public SmartMatchTopicRequest() {
        this.keystring = "";
    }

    public SmartMatchTopicRequest(String keystring) {
        this.keystring = keystring;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(keystring, 0);
    }

    public void readFrom(JceInputStream stream) {
        keystring = stream.readString(0, true);
    }
}
