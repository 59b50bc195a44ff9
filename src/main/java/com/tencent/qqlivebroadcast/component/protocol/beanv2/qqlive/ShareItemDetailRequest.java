/*
 * Request carrying a scene number and a data key as JCE tags 0 and 1. Both tags are read as
 * required, so a stream missing either fails to decode. The no-arg constructor sets dataKey to an
 * empty string, so a default request can still be written.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ShareItemDetailRequest extends JceStruct {

    public int scene;
    public String dataKey;

    public ShareItemDetailRequest() {
        this.scene = 0;
        this.dataKey = "";
    }

    public ShareItemDetailRequest(int scene, String dataKey) {
        this.scene = scene;
        this.dataKey = dataKey;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(scene, 0);
        stream.write(dataKey, 1);
    }

    public void readFrom(JceInputStream stream) {
        scene = stream.read(scene, 0, true);
        dataKey = stream.readString(1, true);
    }
}
