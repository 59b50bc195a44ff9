/*
 * Holds an error code, an error message and a LiveInfo struct. All three tags are written
 * unconditionally and all are required by readFrom, so a message missing any of them fails to
 * decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.LiveInfo;

public final class GetUserCurrentLiveInfoResponse extends JceStruct {
    /**
     * Type template for decoding tag 2. The decoded value is what the read returns, and that value
     * is assigned to liveInfo.
     */
    static LiveInfo cache_liveInfo = new LiveInfo();
    public int errCode = 0;
    public String errMsg = "";
    public LiveInfo liveInfo = null;

    public GetUserCurrentLiveInfoResponse() {
    }

    public GetUserCurrentLiveInfoResponse(int errCode, String errMsg, LiveInfo liveInfo) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.liveInfo = liveInfo;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.errMsg, 1);
        _os.write(this.liveInfo, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.errMsg = _is.readString(1, true);
        this.liveInfo = (LiveInfo) _is.read(cache_liveInfo, 2, true);
    }
}
