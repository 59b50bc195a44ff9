package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class GetConfigDeliveryResponse extends JceStruct {
    public int     errCode = 0; // 错误码
    public String  sConfig = ""; // Json域配置
    public Account account = null; // 用户信息

    public GetConfigDeliveryResponse() {
    }

    public GetConfigDeliveryResponse(int errCode, String sConfig, Account account) {
        this.errCode = errCode;
        this.sConfig = sConfig;
        this.account = account;
    }

    @Override
    public final void writeTo(e _os) {
        _os.a(this.errCode, 0);
        _os.a(this.sConfig, 1);
        // A null account leaves number 2 out; readFrom reads it with false, while errCode and
        // sConfig are read with true.
        if (this.account != null) {
            _os.a(this.account, 2);
        }
    }

    @Override
    public final void readFrom(c _is) {
        this.errCode = _is.a(this.errCode, 0, true);
        this.sConfig = _is.b(1, true);
        this.account = (Account) _is.a(cache_account, 2, false);
    }

    /**
     * Its own static Account, separate from the one in GetConfigDeliveryRequest.
     */
    static Account cache_account = new Account();
}
