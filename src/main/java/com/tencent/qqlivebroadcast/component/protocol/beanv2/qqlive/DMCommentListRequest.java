/*
 * Encodes a comment-list query as a JCE struct with eight tagged fields, 0 through 7, which are
 * written and read in the same ascending order. On decode only the content key at tag 0 and the
 * start time at tag 1 are required, so a stream missing either one fails. The other fields fall
 * back to their current values.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMCommentListRequest extends JceStruct {
    public String DMContentKey = "";
    public long dwStartTime = 0;
    public int dwFirstReq = 0;
    public int dwDMRowOfNormal = 0;
    public int dwDWRowOfSpacer = 0;
    public String strSessionKey = "";
    public int dwVersion = 0;
    public int dwStyle = 0;

    public DMCommentListRequest() {
    }

    public DMCommentListRequest(String DMContentKey, long dwStartTime, int dwFirstReq, int dwDMRowOfNormal, int dwDWRowOfSpacer, String strSessionKey, int dwVersion, int dwStyle) {
        this.DMContentKey = DMContentKey;
        this.dwStartTime = dwStartTime;
        this.dwFirstReq = dwFirstReq;
        this.dwDMRowOfNormal = dwDMRowOfNormal;
        this.dwDWRowOfSpacer = dwDWRowOfSpacer;
        this.strSessionKey = strSessionKey;
        this.dwVersion = dwVersion;
        this.dwStyle = dwStyle;
    }

    public void writeTo(JceOutputStream _os) {
        // readFrom requires tag 0, so every encoded request has to carry it.
        _os.write(this.DMContentKey, 0);
        _os.write(this.dwStartTime, 1);
        _os.write(this.dwFirstReq, 2);
        _os.write(this.dwDMRowOfNormal, 3);
        _os.write(this.dwDWRowOfSpacer, 4);
        if (this.strSessionKey != null) {
            _os.write(this.strSessionKey, 5);
        }
        _os.write(this.dwVersion, 6);
        _os.write(this.dwStyle, 7);
    }

    public void readFrom(JceInputStream _is) {
        // Passing true makes tags 0 and 1 mandatory. The remaining reads pass false and keep the
        // field's current value when their tag is absent, except strSessionKey, which takes
        // whatever readString returns.
        this.DMContentKey = _is.readString(0, true);
        this.dwStartTime = _is.read(this.dwStartTime, 1, true);
        this.dwFirstReq = _is.read(this.dwFirstReq, 2, false);
        this.dwDMRowOfNormal = _is.read(this.dwDMRowOfNormal, 3, false);
        this.dwDWRowOfSpacer = _is.read(this.dwDWRowOfSpacer, 4, false);
        this.strSessionKey = _is.readString(5, false);
        this.dwVersion = _is.read(this.dwVersion, 6, false);
        this.dwStyle = _is.read(this.dwStyle, 7, false);
    }
}
