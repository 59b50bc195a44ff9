/*
 * Bundles push-registration fields as seven Jce string tags. guid, qq, netState and bid (tags 0 to
 * 3) are required on read and written unguarded, so they must be non-null before writeTo. appVer,
 * pushOn and omgId are optional and are skipped when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class PushRegisterRequest extends JceStruct {
    public String guid = "";
    public String qq = "";
    public String netState = "";
    public String bid = "";
    /**
     * These three fields have non-empty defaults and are written unless a caller sets them to
     * null.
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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.guid, 0);
        _os.write(this.qq, 1);
        _os.write(this.netState, 2);
        _os.write(this.bid, 3);
        if (this.appVer != null) {
            _os.write(this.appVer, 4);
        }
        if (this.pushOn != null) {
            _os.write(this.pushOn, 5);
        }
        if (this.omgId != null) {
            _os.write(this.omgId, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.guid = _is.readString(0, true);
        this.qq = _is.readString(1, true);
        this.netState = _is.readString(2, true);
        this.bid = _is.readString(3, true);
        // readString takes no default argument, so for a missing optional tag the result comes
        // from the stream call, not from the field defaults above.
        this.appVer = _is.readString(4, false);
        this.pushOn = _is.readString(5, false);
        this.omgId = _is.readString(6, false);
    }
}
