/*
 * Sends a device info string under tag 0 and a carrier number under tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUnicomPseudoCodeRequest extends JceStruct {
    public int carrier = 0;
    public String deviceInfo = "";

    public GetUnicomPseudoCodeRequest() {
    }

    public GetUnicomPseudoCodeRequest(String deviceInfo, int carrier) {
        this.deviceInfo = deviceInfo;
        this.carrier = carrier;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.deviceInfo, 0);
        _os.write(this.carrier, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.deviceInfo = _is.readString(0, true);
        // Carrier is optional on read, so a message without tag 1 keeps the field's current value,
        // which is 0 on a new instance.
        this.carrier = _is.read(this.carrier, 1, false);
    }
}
