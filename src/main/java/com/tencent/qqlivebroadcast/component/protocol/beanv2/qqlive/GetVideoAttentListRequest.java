/*
 * Carries one long data version at tag 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetVideoAttentListRequest extends JceStruct {
    public long dataVersion = 0;

    public GetVideoAttentListRequest() {
    }

    public GetVideoAttentListRequest(long dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.dataVersion, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The tag is optional on read, so an empty message leaves dataVersion at its current
        // value, which is 0 for a new instance.
        this.dataVersion = _is.read(this.dataVersion, 0, false);
    }
}
