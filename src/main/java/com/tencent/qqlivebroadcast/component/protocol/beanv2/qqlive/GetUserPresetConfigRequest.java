/*
 * Carries a single business id, written at tag 0 and required on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUserPresetConfigRequest extends JceStruct {
    public int bizid = 0;

    public GetUserPresetConfigRequest() {
    }

    public GetUserPresetConfigRequest(int bizid) {
        this.bizid = bizid;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.bizid, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Because tag 0 is required, the current value passed here only selects the int overload
        // of read and never serves as a fallback.
        this.bizid = _is.read(this.bizid, 0, true);
    }
}
