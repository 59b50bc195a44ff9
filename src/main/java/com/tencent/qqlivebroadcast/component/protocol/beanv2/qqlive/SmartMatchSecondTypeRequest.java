/*
 * Request sending a keystring and a version number as JCE tags 0 and 1, both required when read
 * back. The no-arg constructor fills in an empty string and 0, so a default request can be written
 * directly.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SmartMatchSecondTypeRequest extends JceStruct {

    /**
     * request keystring
     */
    public String keystring;
    /**
     * request version
     */
    public int version;

    public SmartMatchSecondTypeRequest() {
        this.keystring = "";
        this.version = 0;
    }

    public SmartMatchSecondTypeRequest(String keystring, int version) {
        this.keystring = keystring;
        this.version = version;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(keystring, 0);
        stream.write(version, 1);
    }

    public void readFrom(JceInputStream stream) {
        keystring = stream.readString(0, true);
        version = stream.read(version, 1, true);
    }
}
