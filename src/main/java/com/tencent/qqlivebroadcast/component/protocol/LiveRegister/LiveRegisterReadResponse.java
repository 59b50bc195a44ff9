/*
 * Reply to a read request: a ResultCode struct, an int status and a reason string under Jce tags
 * 1, 2 and 3, all required on decode, so a reply missing any of them fails.
 */
package com.tencent.qqlivebroadcast.component.protocol.LiveRegister;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 意向登记状态
 */
public final class LiveRegisterReadResponse extends JceStruct {
    /**
     * Shared prototype handed to read so the stream knows which struct type tag 1 holds.
     */
    static ResultCode cache_retcode = new ResultCode();
    static int cache_status = 0;
    public ResultCode retcode = null;
    public int status = 0;
    public String reason = "";

    public LiveRegisterReadResponse() {
    }

    public LiveRegisterReadResponse(ResultCode retcode, int status, String reason) {
        this.retcode = retcode;
        this.status = status;
        this.reason = reason;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.retcode, 1);
        _os.write(this.status, 2);
        _os.write(this.reason, 3);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.retcode = ((ResultCode) _is.read(cache_retcode, 1, true));
        this.status = _is.read(this.status, 2, true);
        this.reason = _is.readString(3, true);
    }

}
