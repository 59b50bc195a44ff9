/*
 * Jce struct holding one number, qqNo, serialized under tag 1; writeTo emits it, and readFrom
 * treats that tag as required, so decoding a stream that lacks it fails.
 */
package com.tencent.qqlivebroadcast.component.protocol.LiveRegister;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 读取意向登记状态的请求包encode
 */
public final class LiveRegisterReadRequest extends JceStruct {
    public long qqNo = 0L;

    public LiveRegisterReadRequest() {

    }

    public LiveRegisterReadRequest(long qqNo) {
        this.qqNo = qqNo;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.qqNo, 1);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.qqNo = _is.read(this.qqNo, 1, true);
    }

}
