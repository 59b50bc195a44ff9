/*
 * Response holding a ResultCode from the LiveRegister package, a status int and a reason string at
 * tags 1 to 3, all three required when read. writeTo writes every field with no null checks. The
 * no-argument constructor leaves retcode null, so it has to be assigned before serializing.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.LiveRegister.ResultCode;

public final class ReadResponse extends JceStruct {
    static ResultCode cache_retcode = new ResultCode();
    static int cache_status = 0;
    public String reason = "";
    public ResultCode retcode = null;
    public int status = 0;

    public ReadResponse() {
    }

    public ReadResponse(ResultCode retcode, int status, String reason) {
        this.retcode = retcode;
        this.status = status;
        this.reason = reason;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.retcode, 1);
        _os.write(this.status, 2);
        _os.write(this.reason, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.retcode = (ResultCode) _is.read(cache_retcode, 1, true);
        this.status = _is.read(this.status, 2, true);
        this.reason = _is.readString(3, true);
    }
}
