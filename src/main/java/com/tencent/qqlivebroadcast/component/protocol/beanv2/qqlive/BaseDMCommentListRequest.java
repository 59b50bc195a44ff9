/*
 * Request for a DM comment list, serialized to JCE tags 0 to 7. A copy constructor lets a caller
 * clone an existing request field by field. writeTo and readFrom share one tag map, and only tags
 * 0 and 1 are required on read. Shorter payloads still decode, with the remaining numeric fields
 * keeping their current values.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class BaseDMCommentListRequest extends JceStruct {
    public String DMContentKey;
    public long dwStartTime;
    public int dwDMRowOfNormal;
    public int dwDWRowOfSpacer;
    public int dwFirstReq;
    public String strSessionKey;
    public int dwVersion;
    public int dwStyle;

    public BaseDMCommentListRequest() {
        this.DMContentKey = "";
        this.dwStartTime = 0L;
        this.dwFirstReq = 0;
        this.dwDMRowOfNormal = 0;
        this.dwDWRowOfSpacer = 0;
        this.strSessionKey = "";
        this.dwVersion = 0;
        this.dwStyle = 0;
    }

    /**
     * Copies each field from sApply; the two strings are shared references, which cannot leak
     * changes because Java strings are immutable.
     */
    public BaseDMCommentListRequest(final BaseDMCommentListRequest sApply) {
        this.DMContentKey = sApply.DMContentKey;
        this.dwStartTime = sApply.dwStartTime;
        this.dwFirstReq = sApply.dwFirstReq;
        this.dwDMRowOfNormal = sApply.dwDMRowOfNormal;
        this.dwDWRowOfSpacer = sApply.dwDWRowOfSpacer;
        this.strSessionKey = sApply.strSessionKey;
        this.dwVersion = sApply.dwVersion;
        this.dwStyle = sApply.dwStyle;
    }

    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.DMContentKey, 0);
        jceOutputStream.write(this.dwStartTime, 1);
        // Tag order differs from declaration order: dwFirstReq goes out as tag 2 ahead of the two
        // row counts, and readFrom mirrors this exact mapping.
        jceOutputStream.write(this.dwFirstReq, 2);
        jceOutputStream.write(this.dwDMRowOfNormal, 3);
        jceOutputStream.write(this.dwDWRowOfSpacer, 4);
        // The session key is an optional tag, so a null value is left out of the stream rather
        // than written.
        if (this.strSessionKey != null) {
            jceOutputStream.write(this.strSessionKey, 5);
        }
        jceOutputStream.write(this.dwVersion, 6);
        jceOutputStream.write(this.dwStyle, 7);
    }

    public void readFrom(final JceInputStream jceInputStream) {
        this.DMContentKey = jceInputStream.readString(0, true);
        this.dwStartTime = jceInputStream.read(this.dwStartTime, 1, true);
        this.dwFirstReq = jceInputStream.read(this.dwFirstReq, 2, false);
        this.dwDMRowOfNormal = jceInputStream.read(this.dwDMRowOfNormal, 3, false);
        this.dwDWRowOfSpacer = jceInputStream.read(this.dwDWRowOfSpacer, 4, false);
        this.strSessionKey = jceInputStream.readString(5, false);
        this.dwVersion = jceInputStream.read(this.dwVersion, 6, false);
        this.dwStyle = jceInputStream.read(this.dwStyle, 7, false);
    }
}
