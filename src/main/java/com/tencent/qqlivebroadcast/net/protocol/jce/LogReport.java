/*
 * Serializes a page report as a JCE struct, pairing each field with tags 0 to 6 in both writeTo
 * and readFrom; RequestHead carries it at tag 6.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The page a request was sent from, and whether the app sent it on its own (isAuto). Every tag
 * is optional on read.
 */
public final class LogReport extends JceStruct {

    public int callType = 0;
    public String pageId = "";
    public String refPageId = "";
    public int pageStep = 0;
    public String vid = "";
    public String pid = "";
    public int isAuto = 0;

    public LogReport() {
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // Int fields are always written, while string fields are skipped when null, so a null
        // string leaves its tag out of the stream.
        jos.write(this.callType, 0);
        if (this.pageId != null) {
            jos.write(this.pageId, 1);
        }
        if (this.refPageId != null) {
            jos.write(this.refPageId, 2);
        }
        jos.write(this.pageStep, 3);
        if (this.vid != null) {
            jos.write(this.vid, 4);
        }
        if (this.pid != null) {
            jos.write(this.pid, 5);
        }
        jos.write(this.isAuto, 6);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Each int read passes the field's current value as the default, which is kept when the
        // tag is absent.
        this.callType = jis.read(this.callType, 0, false);
        this.pageId = jis.readString(1, false);
        this.refPageId = jis.readString(2, false);
        this.pageStep = jis.read(this.pageStep, 3, false);
        this.vid = jis.readString(4, false);
        this.pid = jis.readString(5, false);
        this.isAuto = jis.read(this.isAuto, 6, false);
    }
}
