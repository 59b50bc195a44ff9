/*
 * Describes a gift animation by URL at tag 0, duration at tag 1 and id at tag 2. All three are
 * written unconditionally and required on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GiftAnimation extends JceStruct {
    public String animId = "";
    public int animDuration = 0;
    public String animUrl = "";

    public GiftAnimation() {
    }

    /**
     * Arguments follow the tags (URL, duration, id), which is the reverse of the order the fields
     * are declared in.
     */
    public GiftAnimation(String animUrl, int animDuration, String animId) {
        this.animUrl = animUrl;
        this.animDuration = animDuration;
        this.animId = animId;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.animUrl, 0);
        _os.write(this.animDuration, 1);
        _os.write(this.animId, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.animUrl = _is.readString(0, true);
        this.animDuration = _is.read(this.animDuration, 1, true);
        this.animId = _is.readString(2, true);
    }
}
