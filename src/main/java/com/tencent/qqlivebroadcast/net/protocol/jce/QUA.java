/*
 * Serializes the client's version strings, screen size, platform and marker id as a JCE struct
 * under tags 0 to 6; RequestHead sends it at tag 4.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The client's platform, screen and version in a request head. Every tag is optional on read.
 */
public final class QUA extends JceStruct {

    public String versionName = "";
    public String versionCode = "";
    public int screenWidth = 0;
    public int screenHeight = 0;
    public int platform = 0;
    public String platformVersion = "";
    public int markerId = 0;

    public QUA() {
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // String tags are written only when non-null; the four int tags are always written, so a
        // default-built QUA still sends zeros for them.
        if (this.versionName != null) {
            jos.write(this.versionName, 0);
        }
        if (this.versionCode != null) {
            jos.write(this.versionCode, 1);
        }
        jos.write(this.screenWidth, 2);
        jos.write(this.screenHeight, 3);
        jos.write(this.platform, 4);
        if (this.platformVersion != null) {
            jos.write(this.platformVersion, 5);
        }
        jos.write(this.markerId, 6);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Reads use the same tag numbers as writeTo, in the same order; an int tag that is absent
        // keeps the field's current value.
        this.versionName = jis.readString(0, false);
        this.versionCode = jis.readString(1, false);
        this.screenWidth = jis.read(this.screenWidth, 2, false);
        this.screenHeight = jis.read(this.screenHeight, 3, false);
        this.platform = jis.read(this.platform, 4, false);
        this.platformVersion = jis.readString(5, false);
        this.markerId = jis.read(this.markerId, 6, false);
    }
}
