package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

/**
 * Each field keeps one number, 0 to 3, in both writeTo and readFrom; changing a number on one side
 * only would pair fields wrongly.
 */
public final class StGuidGetResponse extends JceStruct {
    public int errCode;
    public String strErrMsg;
    public String strGuid;
    public long nUnixtime;

    /**
     * Strings start empty rather than null, so a fresh instance has every field set.
     */
    public StGuidGetResponse() {
        this.errCode = 0;
        this.strErrMsg = "";
        this.strGuid = "";
        this.nUnixtime = 0L;
    }

    public StGuidGetResponse(int eErrCode, String strErrMsg, String strGuid, long nUnixtime) {
        this.errCode = eErrCode;
        this.strErrMsg = strErrMsg;
        this.strGuid = strGuid;
        this.nUnixtime = nUnixtime;
    }

    public final void writeTo(e rp) {
        rp.a(this.errCode, 0);
        rp.a(this.strErrMsg, 1);
        rp.a(this.strGuid, 2);
        rp.a(this.nUnixtime, 3);
    }

    public final void readFrom(c rd) {
        this.errCode = rd.a(this.errCode, 0, true);
        this.strErrMsg = rd.b(1, true);
        this.strGuid = rd.b(2, true);
        this.nUnixtime = rd.a(this.nUnixtime, 3, true);
    }
}
