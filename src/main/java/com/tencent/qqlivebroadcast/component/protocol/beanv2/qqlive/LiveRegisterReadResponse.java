/*
 * Holds a registration read result: a ResultCode struct, a status int and a reason string under
 * JCE tags 1 to 3. All three are required when reading and all are written without null checks.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.LiveRegister.ResultCode;

public final class LiveRegisterReadResponse extends JceStruct {
    /**
     * Template that tells readFrom which struct type to build for tag 1.
     */
    static ResultCode cache_retcode = new ResultCode();
    static int cache_status = 0;
    public int status = 0;
    public String reason = "";

    public LiveRegisterReadResponse() {
    }

    public LiveRegisterReadResponse(ResultCode retcode, int status, String reason) {
        this.retcode = retcode;
        this.status = status;
        this.reason = reason;
    }

    /**
     * Declared after the constructor, but Java runs field initialisers before the constructor
     * body, so the argument assigned there is not overwritten with null.
     */
    public ResultCode retcode = null;

    public void writeTo(JceOutputStream _os) {
        _os.write(retcode, 1);
        _os.write(status, 2);
        _os.write(reason, 3);
    }

    public void readFrom(JceInputStream _is) {
        retcode = (ResultCode) _is.read(cache_retcode, 1, true);
        status = _is.read(status, 2, true);
        reason = _is.readString(3, true);
    }
}
