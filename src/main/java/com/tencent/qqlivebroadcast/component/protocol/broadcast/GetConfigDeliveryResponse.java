/*
 * Reply carrying an error code (tag 0), a configuration string (tag 1) and an optional account
 * (tag 2).
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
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
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.sConfig, 1);
        // Tag 2 is written only when account is non-null, and readFrom reads it as optional, so a
        // reply without an account still decodes; tags 0 and 1 are required.
        if (this.account != null) {
            _os.write(this.account, 2);
        }
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.sConfig = _is.readString(1, true);
        this.account = (Account) _is.read(cache_account, 2, false);
    }

    static Account cache_account = new Account();
}
