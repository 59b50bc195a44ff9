/*
 * Minimal attribute struct holding only a color string at tag 1 and an integer align at tag 2,
 * both optional. writeTo omits a null color, and readFrom keeps the current align when tag 2 is
 * absent, so a fresh instance reads back 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RTAttributes extends JceStruct {
    static int cache_align;
    public String color = "";
    public int align = 0;

    public RTAttributes() {
    }

    public RTAttributes(String color, int align) {
        this.color = color;
        this.align = align;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.color != null) {
            _os.write(this.color, 1);
        }
        _os.write(this.align, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.color = _is.readString(1, false);
        this.align = _is.read(this.align, 2, false);
    }
}
