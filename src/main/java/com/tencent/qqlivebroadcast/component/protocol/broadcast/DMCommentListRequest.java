/*
 * Holds the parameters of a comment-list request and converts them to and from the JCE tagged
 * binary format. writeTo emits each field under a fixed numeric tag, 0 through 8, and readFrom
 * decodes the same tags, so both sides must agree on every tag number. Tags 0 and 1 are read as
 * required; the others are optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMCommentListRequest extends JceStruct {
    public String DMContentKey;
    public int dwDMRowOfNormal;
    public int dwDWRowOfSpacer;
    public int dwFirstReq;
    public int dwScrollSpeed;
    public int dwStyle;
    public int dwVersion;
    public long dwStartTime;
    public String strSessionKey;

    /**
     * Every field starts at an empty string or zero, so a freshly built request writes all nine
     * tags without further setup.
     */
    public DMCommentListRequest() {
        DMContentKey = "";
        dwStartTime = 0L;
        dwFirstReq = 0;
        dwDMRowOfNormal = 0;
        dwDWRowOfSpacer = 0;
        strSessionKey = "";
        dwVersion = 0;
        dwStyle = 0;
        dwScrollSpeed = 0;
    }

    public final void writeTo(JceOutputStream jceos) {
        jceos.write(this.DMContentKey, 0);
        jceos.write(this.dwStartTime, 1);
        jceos.write(this.dwFirstReq, 2);
        jceos.write(this.dwDMRowOfNormal, 3);
        jceos.write(this.dwDWRowOfSpacer, 4);
        if (this.strSessionKey != null) {
            jceos.write(this.strSessionKey, 5);
        }
        jceos.write(this.dwVersion, 6);
        jceos.write(this.dwStyle, 7);
        jceos.write(this.dwScrollSpeed, 8);
    }

    /**
     * The current field value is passed as the default, so an absent optional int tag keeps what
     * the field already held. An absent tag 5 sets strSessionKey to null instead, and writeTo then
     * leaves that tag out.
     */
    public final void readFrom(JceInputStream jceis) {
        this.DMContentKey = jceis.readString(0, true);
        this.dwStartTime = jceis.read(this.dwStartTime, 1, true);
        this.dwFirstReq = jceis.read(this.dwFirstReq, 2, false);
        this.dwDMRowOfNormal = jceis.read(this.dwDMRowOfNormal, 3, false);
        this.dwDWRowOfSpacer = jceis.read(this.dwDWRowOfSpacer, 4, false);
        this.strSessionKey = jceis.readString(5, false);
        this.dwVersion = jceis.read(this.dwVersion, 6, false);
        this.dwStyle = jceis.read(this.dwStyle, 7, false);
        this.dwScrollSpeed = jceis.read(this.dwScrollSpeed, 8, false);
    }
}
