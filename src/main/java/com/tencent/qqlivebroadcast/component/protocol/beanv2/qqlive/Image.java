/*
 * Converts an image descriptor to and from JCE tags: the URL at tag 0 is mandatory, and width,
 * height and an int color at tags 1 to 3 are optional on read. All four are always written.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Image extends JceStruct {
    public int color = 0;
    public int height = 0;
    public String imageUrl = "";
    public int width = 0;

    public Image() {
    }

    public Image(String imageUrl, int width, int height, int color) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.color = color;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // No null check, so imageUrl should be a string before writing.
        jceOutputStream.write(this.imageUrl, 0);
        jceOutputStream.write(this.width, 1);
        jceOutputStream.write(this.height, 2);
        jceOutputStream.write(this.color, 3);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.imageUrl = jceInputStream.readString(0, true);
        // Each optional int read falls back to the field's current value. On a new instance, an
        // image sent with only a URL decodes with width, height and color all 0.
        this.width = jceInputStream.read(this.width, 1, false);
        this.height = jceInputStream.read(this.height, 2, false);
        this.color = jceInputStream.read(this.color, 3, false);
    }
}
