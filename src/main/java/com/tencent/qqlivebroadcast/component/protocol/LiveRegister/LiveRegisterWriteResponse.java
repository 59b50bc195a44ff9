/*
 * Reply to a write request that holds only a ResultCode struct under required Jce tag 1; readFrom
 * decodes it using the shared static cache_retcode as the type prototype, so a reply without that
 * tag fails to decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.LiveRegister;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 更新意向登记状态的response
 */
public final class LiveRegisterWriteResponse extends JceStruct {
    static ResultCode cache_retcode = new ResultCode();
    public ResultCode retcode = null;

    public LiveRegisterWriteResponse() {
    }

    public LiveRegisterWriteResponse(ResultCode retcode) {
        this.retcode = retcode;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.retcode, 1);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.retcode = ((ResultCode) _is.read(cache_retcode, 1, true));
    }
}
