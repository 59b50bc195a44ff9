/*
 * The server's reply to push registration: a JCE struct holding one int status under tag 0, which
 * readFrom requires to be present.
 */
package com.tencent.qqlivebroadcast.push.services.bean.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 *  推送注册应答消息
 *  
 */
public final class PushRegisterResponse extends JceStruct {

    public int status = 0;

    public PushRegisterResponse() {
    }

    public PushRegisterResponse(int status) {
        this.status = status;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(status, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.status = _is.read(status, 0, true);
    }
}
