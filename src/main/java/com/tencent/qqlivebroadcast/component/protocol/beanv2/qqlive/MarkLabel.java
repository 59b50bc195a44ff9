/*
 * Describes a label with type, position, colors, texts, image URL and UI type as a JCE struct.
 * writeTo and readFrom use tags 0 to 7; type and position (tags 0 and 1) are required and the rest
 * are optional. A blank instance also serves as the list element prototype in LiveVideoItemData.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MarkLabel extends JceStruct {
    /**
     * type, position and optType are Java bytes, so they hold values from -128 to 127.
     */
    public byte type = 0;
    public byte position = 0;
    public String bgColor = "";
    public String primeText = "";
    public String minorText = "";
    public byte optType = 0;
    public String markImageUrl = "";
    public int uiType = 0;

    public MarkLabel() {
    }

    /**
     * markImageUrl is passed sixth and optType seventh, matching tags 5 and 6 rather than the
     * field declaration order.
     */
    public MarkLabel(byte type, byte position, String bgColor, String primeText, String minorText, String markImageUrl, byte optType, int uiType) {
        this.type = type;
        this.position = position;
        this.bgColor = bgColor;
        this.primeText = primeText;
        this.minorText = minorText;
        this.markImageUrl = markImageUrl;
        this.optType = optType;
        this.uiType = uiType;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.type, 0);
        jceoutputstream.write(this.position, 1);
        if (this.bgColor != null) {
            jceoutputstream.write(this.bgColor, 2);
        }

        if (this.primeText != null) {
            jceoutputstream.write(this.primeText, 3);
        }

        if (this.minorText != null) {
            jceoutputstream.write(this.minorText, 4);
        }

        if (this.markImageUrl != null) {
            jceoutputstream.write(this.markImageUrl, 5);
        }

        // Primitive fields are written even at their 0 defaults; only the four strings are skipped
        // when null.
        jceoutputstream.write(this.optType, 6);
        jceoutputstream.write(this.uiType, 7);
    }

    public void readFrom(JceInputStream jceinputstream) {
        this.type = jceinputstream.read(this.type, 0, true);
        this.position = jceinputstream.read(this.position, 1, true);
        this.bgColor = jceinputstream.readString(2, false);
        this.primeText = jceinputstream.readString(3, false);
        this.minorText = jceinputstream.readString(4, false);
        this.markImageUrl = jceinputstream.readString(5, false);
        // Optional primitive reads fall back to the current value, so a fresh instance gets 0 for
        // a missing optType or uiType.
        this.optType = jceinputstream.read(this.optType, 6, false);
        this.uiType = jceinputstream.read(this.uiType, 7, false);
    }

    @Override
    public String toString() {
        return "MarkLabel{" +
                "type=" + type +
                ", position=" + position +
                ", bgColor='" + bgColor + '\'' +
                ", primeText='" + primeText + '\'' +
                ", minorText='" + minorText + '\'' +
                ", markImageUrl='" + markImageUrl + '\'' +
                ", optType=" + optType +
                ", uiType=" + uiType +
                '}';
    }
}
