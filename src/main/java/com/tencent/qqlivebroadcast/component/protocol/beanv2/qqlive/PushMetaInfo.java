/*
 * A record of a long vuid at tag 1, a long time at tag 2 and a string id at tag 3. Every tag is
 * optional on read, and writeTo leaves out id only when it is null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PushMetaInfo extends JceStruct {
    public PushMetaInfo() {
    }
    public PushMetaInfo(long vuid, long time, String id) {
        this.vuid = vuid;
        this.time = time;
        this.id = id;
    }
    public void writeTo(JceOutputStream _os) {
        _os.write(this.vuid, 1);
        _os.write(this.time, 2);
        if (this.id != null) {
            _os.write(this.id, 3);
        }
    }
    public void readFrom(JceInputStream _is) {
        // Both longs fall back to their current values when their tags are absent.
        this.vuid = _is.read(this.vuid, 1, false);
        this.time = _is.read(this.time, 2, false);
        this.id = _is.readString(3, false);
    }

    public long vuid = 0;
    public long time = 0;
    public String id = "";
}
