/*
 * Embedded-content struct with image, video and button strings at tags 1, 2 and 4 and a boolean
 * space flag at tag 3. Null strings are skipped on write, but space is always written. readFrom
 * passes space's current value as its fallback, so a missing tag 3 leaves it at its default of
 * true.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RTEmbed extends JceStruct {
    public String button = "";
    public String image = "";
    public boolean space = true;
    public String video = "";

    public RTEmbed() {
    }

    public RTEmbed(String image, String video, boolean space, String button) {
        this.image = image;
        this.video = video;
        this.space = space;
        this.button = button;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.image != null) {
            _os.write(this.image, 1);
        }
        if (this.video != null) {
            _os.write(this.video, 2);
        }
        _os.write(this.space, 3);
        if (this.button != null) {
            _os.write(this.button, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.image = _is.readString(1, false);
        this.video = _is.readString(2, false);
        this.space = _is.read(this.space, 3, false);
        this.button = _is.readString(4, false);
    }
}
