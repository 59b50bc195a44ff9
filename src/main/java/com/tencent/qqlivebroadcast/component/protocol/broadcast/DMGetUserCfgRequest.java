/*
 * Encodes a DMContentKey string and two ints, optionType and userStaus, as a JCE struct at tags
 * 0–2. All three are written unconditionally and all are required on read, so writeTo and readFrom
 * must keep these tags in step. The constructor's dmContentKey parameter fills the capitalised
 * DMContentKey field.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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

    public final void writeTo(JceOutputStream out) {
        out.write(this.DMContentKey, 0);
        out.write(this.optionType, 1);
        out.write(this.userStaus, 2);
    }

    public final void readFrom(JceInputStream input) {
        this.DMContentKey = input.readString(0, true);
        this.optionType = input.read(this.optionType, 1, true);
        this.userStaus = input.read(this.userStaus, 2, true);
    }
}
