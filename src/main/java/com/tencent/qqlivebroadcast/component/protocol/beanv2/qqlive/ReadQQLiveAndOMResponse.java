/*
 * Pairs a QQliveStatus struct at tag 0 with an OmStatus struct at tag 1 in one JCE response, and
 * both are required when decoding. The static cache_ instances are shared by every object of this
 * class. They only tell readFrom which struct type to decode at each tag and are never written out
 * themselves.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ReadQQLiveAndOMResponse extends JceStruct {
    static QQliveStatus cache_qqliveStatus = new QQliveStatus();
    static OmStatus cache_omStatus = new OmStatus();
    public QQliveStatus qqliveStatus = null;
    public OmStatus omStatus = null;

    public ReadQQLiveAndOMResponse() {
    }

    public ReadQQLiveAndOMResponse(QQliveStatus qqliveStatus, OmStatus omStatus) {
        this.qqliveStatus = qqliveStatus;
        this.omStatus = omStatus;
    }

    public final void writeTo(JceOutputStream out) {
        out.write(this.qqliveStatus, 0);
        out.write(this.omStatus, 1);
    }

    public final void readFrom(JceInputStream input) {
        this.qqliveStatus = (QQliveStatus) input.read(cache_qqliveStatus, 0, true);
        this.omStatus = (OmStatus) input.read(cache_omStatus, 1, true);
    }
}
