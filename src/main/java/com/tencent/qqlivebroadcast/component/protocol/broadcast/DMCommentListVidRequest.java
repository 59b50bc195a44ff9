/*
 * Same request layout as the plain comment-list request, tagged 0 to 8 with tags 0 and 1 required
 * on read, plus a constructor that fills seven of the nine fields. writeTo and readFrom must keep
 * the tag numbers in step with the peer, since fields are matched by tag and not by position.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMCommentListVidRequest extends JceStruct {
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
     * Every field starts at an empty string or zero, so a fresh instance writes all nine tags.
     */
    public DMCommentListVidRequest() {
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

    /**
     * dwStyle and dwScrollSpeed are not parameters; they stay 0, and tags 7 and 8 go out as 0
     * unless the fields are set afterwards. A null strSessionKey argument is kept as null.
     */
    public DMCommentListVidRequest(String DMContentKey, long dwStartTime, int dwFirstReq, int dwDMRowOfNormal,
            int dwDWRowOfSpacer, String strSessionKey, int dwVersion) {
        this.DMContentKey = "";
        this.dwStartTime = 0L;
        this.dwFirstReq = 0;
        this.dwDMRowOfNormal = 0;
        this.dwDWRowOfSpacer = 0;
        this.strSessionKey = "";
        this.dwVersion = 0;
        this.dwStyle = 0;
        this.dwScrollSpeed = 0;
        this.DMContentKey = DMContentKey;
        this.dwStartTime = dwStartTime;
        this.dwFirstReq = dwFirstReq;
        this.dwDMRowOfNormal = dwDMRowOfNormal;
        this.dwDWRowOfSpacer = dwDWRowOfSpacer;
        this.strSessionKey = strSessionKey;
        this.dwVersion = dwVersion;
    }

    public final void writeTo(JceOutputStream jceos) {
        jceos.write(this.DMContentKey, 0);
        jceos.write(this.dwStartTime, 1);
        jceos.write(this.dwFirstReq, 2);
        jceos.write(this.dwDMRowOfNormal, 3);
        jceos.write(this.dwDWRowOfSpacer, 4);
        // When the session key is null, tag 5 is omitted, and the next readFrom on the other side
        // leaves its copy null.
        if (this.strSessionKey != null) {
            jceos.write(this.strSessionKey, 5);
        }
        jceos.write(this.dwVersion, 6);
        jceos.write(this.dwStyle, 7);
        jceos.write(this.dwScrollSpeed, 8);
    }

    /**
     * Each optional int read uses the field's current value as the default, so an absent tag
     * leaves it unchanged. Tag 5 becomes null when absent.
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
