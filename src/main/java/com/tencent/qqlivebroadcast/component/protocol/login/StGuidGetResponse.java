/*
 * Holds an error code, an error message, a GUID string and a Unix time value, and converts them to
 * and from the JCE tagged binary format. writeTo emits the fields under tags 0 to 3, and readFrom
 * reads them back under the same tags.
 */
package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class StGuidGetResponse extends JceStruct {
    public int errCode;
    public String strErrMsg;
    public String strGuid;
    public long nUnixtime;

    /**
     * The defaults give a zero code, empty non-null strings and zero time, so an instance left
     * unfilled can still be written.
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

    public final void writeTo(JceOutputStream rp) {
        rp.write(this.errCode, 0);
        rp.write(this.strErrMsg, 1);
        rp.write(this.strGuid, 2);
        rp.write(this.nUnixtime, 3);
    }

    /**
     * Every read passes true as the required flag, so all four tags must be present. The tag
     * numbers must match writeTo, or values land in the wrong fields.
     */
    public final void readFrom(JceInputStream rd) {
        this.errCode = rd.read(this.errCode, 0, true);
        this.strErrMsg = rd.readString(1, true);
        this.strGuid = rd.readString(2, true);
        this.nUnixtime = rd.read(this.nUnixtime, 3, true);
    }
}
