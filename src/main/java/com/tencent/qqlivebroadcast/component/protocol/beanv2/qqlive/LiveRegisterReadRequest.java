/*
 * A single-field JCE request that carries qqNo under tag 1 rather than 0; readFrom requires that
 * tag.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveRegisterReadRequest extends JceStruct {
    public long qqNo = 0;

    public LiveRegisterReadRequest() {
    }

    public LiveRegisterReadRequest(long qqNo) {
        this.qqNo = qqNo;
    }

    public void writeTo(JceOutputStream _os) {
        // The tag here must stay 1 to match readFrom.
        _os.write(qqNo, 1);
    }

    public void readFrom(JceInputStream _is) {
        qqNo = _is.read(qqNo, 1, true);
    }
}
