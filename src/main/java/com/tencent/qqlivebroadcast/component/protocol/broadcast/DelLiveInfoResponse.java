/*
 * Reply holding an error code under tag 0 and a message under tag 1; both are written every time
 * and both are required when read.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DelLiveInfoResponse extends JceStruct {
    public int    errCode = 0; // 错误码
    public String errMsg = ""; // 错误内容

    public DelLiveInfoResponse() {
    }

    public DelLiveInfoResponse(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.errMsg, 1);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.errMsg = _is.readString(1, true);
    }

    @Override
    public final String toString() {
        // For errCode 3 and errMsg "fail" this yields "DelLiveInfoResponse [errCode=3,
        // errMsg=fail]".
        return "DelLiveInfoResponse [errCode=" + errCode + ", errMsg=" + errMsg + "]";
    }
}
