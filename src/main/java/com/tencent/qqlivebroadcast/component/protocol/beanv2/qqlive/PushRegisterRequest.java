package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

/**
 * Tags 0 to 3 (guid, qq, netState, bid) are read with true and written without a null check.
 * appVer, pushOn and omgId are skipped when null.
 */
public final class PushRegisterRequest extends JceStruct {
    public String guid = "";
    public String qq = "";
    public String netState = "";
    public String bid = "";
    /**
     * These three start non-empty, so the no-arg constructor writes "0", "1" and "0" at tags 4 to
     * 6 unless they are changed.
     */
    public String appVer = "0";
    public String pushOn = "1";
    public String omgId = "0";

    public PushRegisterRequest() {
    }

    public PushRegisterRequest(String guid, String qq, String netState, String bid, String appVer, String pushOn, String omgId) {
        this.guid = guid;
        this.qq = qq;
        this.netState = netState;
        this.bid = bid;
        this.appVer = appVer;
        this.pushOn = pushOn;
        this.omgId = omgId;
    }

    public void writeTo(e _os) {
        _os.a(this.guid, 0);
        _os.a(this.qq, 1);
        _os.a(this.netState, 2);
        _os.a(this.bid, 3);
        if (this.appVer != null) {
            _os.a(this.appVer, 4);
        }
        if (this.pushOn != null) {
            _os.a(this.pushOn, 5);
        }
        if (this.omgId != null) {
            _os.a(this.omgId, 6);
        }
    }

    public void readFrom(c _is) {
        this.guid = _is.b(0, true);
        this.qq = _is.b(1, true);
        this.netState = _is.b(2, true);
        this.bid = _is.b(3, true);
        this.appVer = _is.b(4, false);
        this.pushOn = _is.b(5, false);
        this.omgId = _is.b(6, false);
    }
}
