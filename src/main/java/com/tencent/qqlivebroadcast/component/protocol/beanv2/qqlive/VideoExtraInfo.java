/*
 * Holds two optional strings, a related pid and a new vid, encoded under tags 0 and 1; each is
 * written only when non-null and read as not required.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoExtraInfo extends JceStruct {
    public String relatedPid = "";
    public String newVid = "";

    public VideoExtraInfo() {
    }

    public VideoExtraInfo(String relatedPid, String newVid) {
        this.relatedPid = relatedPid;
        this.newVid = newVid;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.relatedPid != null) {
            jceOutputStream.write(this.relatedPid, 0);
        }
        if (this.newVid != null) {
            jceOutputStream.write(this.newVid, 1);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Neither tag is required, so an empty message decodes without error.
        this.relatedPid = jceInputStream.readString(0, false);
        this.newVid = jceInputStream.readString(1, false);
    }
}
