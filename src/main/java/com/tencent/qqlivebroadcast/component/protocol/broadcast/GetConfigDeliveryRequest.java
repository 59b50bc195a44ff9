/*
 * Request for a configuration payload selected by getType (tag 0), with an optional account (tag
 * 1) and bizId (tag 2).
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class GetConfigDeliveryRequest extends JceStruct {
    public int        getType = 0; // 域标识
    public Account    account = null; // 用户信息
    public int        bizId = 0; // 容灾机房的用户标识

    public GetConfigDeliveryRequest() {
    }

    public GetConfigDeliveryRequest(int getType, Account account, int bizId) {
        this.getType = getType;
        this.account = account;
        this.bizId = bizId;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.getType, 0);
        // A null account omits tag 1 entirely; readFrom mirrors this by reading tag 1 as optional,
        // so getType is the only tag that must be present.
        if (this.account != null) {
            _os.write(this.account, 1);
        }
        _os.write(this.bizId, 2);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.getType = _is.read(this.getType, 0, true);
        this.account = (Account) _is.read(cache_account, 1, false);
        this.bizId = _is.read(this.bizId, 2, false);
    }

    static Account cache_account = new Account();
}
