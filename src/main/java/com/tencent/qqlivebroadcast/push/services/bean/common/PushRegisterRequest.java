/*
 * Carries a device's push registration as a JCE struct of seven string fields under tags 0 to 6.
 * writeTo always emits tags 0 to 3 and emits tags 4 to 6 only when they are non-null. readFrom
 * requires tags 0 to 3 and treats 4 to 6 as optional, so both sides agree that only the last three
 * may be absent.
 */
package com.tencent.qqlivebroadcast.push.services.bean.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 *  推送注册请求包消息
 *  
 */
public final class PushRegisterRequest extends JceStruct {

    // 移动设备GUID
    public String guid = "";

    // QQ号
    public String qq = "";

    // 网络状态类型
    public String netState = "";

    // 手机内Build ID
    public String bid = "";

    // 手机端版本
    public String appVer = "0";

    // 1:允许推送 0:不允许推送
    public String pushOn = "1";

    // 手机omgId
    public String omgId = "0";

    public PushRegisterRequest() {}

    /**
     * Replaces every default, so passing null for appVer, pushOn or omgId makes writeTo leave that
     * tag out.
     */
    public PushRegisterRequest(String sGuid, String sQQ, String sNetState,
            String sBid, String appVersion, String pushOnFlag,
            String sOmgId) {
        this.guid = sGuid;
        this.qq = sQQ;
        this.netState = sNetState;
        this.bid = sBid;
        this.appVer = appVersion;
        this.pushOn = pushOnFlag;
        this.omgId = sOmgId;
    }

    /**
     * Tag numbers pair each field between writeTo, readFrom and the peer that decodes it, so
     * renumbering one side makes the other misread.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(guid, 0);
        _os.write(qq, 1);
        _os.write(netState, 2);
        _os.write(bid, 3);
        if (null != appVer) {
            _os.write(appVer, 4);
        }
        if (null != pushOn) {
            _os.write(pushOn, 5);
        }
        if (null != omgId) {
            _os.write(omgId, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.guid = _is.readString(0, true);
        this.qq = _is.readString(1, true);
        this.netState = _is.readString(2, true);
        this.bid = _is.readString(3, true);
        this.appVer = _is.readString(4, false);
        this.pushOn = _is.readString(5, false);
        this.omgId = _is.readString(6, false);
    }
}
