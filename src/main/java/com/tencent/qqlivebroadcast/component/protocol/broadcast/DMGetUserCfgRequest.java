package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

/**
 * All three fields are passed unconditionally and read with true. DMContentKey is 0, optionType 1
 * and userStaus 2.
 */
public final class DMGetUserCfgRequest extends JceStruct {
    public String DMContentKey = "";
    public int optionType = 0;
    public int userStaus = 0;

    public DMGetUserCfgRequest() {
    }

    public DMGetUserCfgRequest(String dmContentKey, int optionType, int userStaus) {
        this.DMContentKey = dmContentKey;
        this.optionType = optionType;
        this.userStaus = userStaus;
    }

    public final void writeTo(e out) {
        out.a(this.DMContentKey, 0);
        out.a(this.optionType, 1);
        out.a(this.userStaus, 2);
    }

    public final void readFrom(c input) {
        this.DMContentKey = input.b(0, true);
        this.optionType = input.a(this.optionType, 1, true);
        this.userStaus = input.a(this.userStaus, 2, true);
    }
}
