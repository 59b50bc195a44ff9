/*
 * Reply holding an error code under tag 0 and an error message under tag 1; writeTo always emits
 * both and readFrom requires both, so a stream lacking either tag fails to decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ForbitAccountResponse extends JceStruct {
    public int    errCode = 0; // 错误码
    public String errMsg = ""; // 错误内容

    public ForbitAccountResponse() {
    }

    public ForbitAccountResponse(int errCode, String errMsg) {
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
}
