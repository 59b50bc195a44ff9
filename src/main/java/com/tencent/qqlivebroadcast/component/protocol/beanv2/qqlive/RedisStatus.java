/*
 * Status struct pairing a required integer status at tag 1 with an optional reason string at tag
 * 2. writeTo omits a null reason, and readFrom accepts input without tag 2 but not without tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RedisStatus extends JceStruct {
    static int cache_status = 0;
    public String reason = "";
    public int status = 0;

    public RedisStatus() {
    }

    public RedisStatus(int status, String reason) {
        this.status = status;
        this.reason = reason;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.status, 1);
        if (this.reason != null) {
            _os.write(this.reason, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.status = _is.read(this.status, 1, true);
        this.reason = _is.readString(2, false);
    }
}
