/*
 * Request message carrying an account (tag 0), biz (tag 1) and bizId (tag 2). writeTo emits all
 * three, and readFrom requires the first two, while bizId may be absent and then keeps its prior
 * value.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class GetUserCurrentLiveInfoRequest extends JceStruct {
    public Account    account = null; // 用户信息
    public String     biz = ""; // 业务号
    public int        bizId = 0; // 容灾机房的用户标识

    public GetUserCurrentLiveInfoRequest() {
    }

    public GetUserCurrentLiveInfoRequest(Account account, String biz, int bizId) {
        this.account = account;
        this.biz = biz;
        this.bizId = bizId;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.account, 0);
        _os.write(this.biz, 1);
        _os.write(this.bizId, 2);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.account = (Account) _is.read(cache_account, 0, true);
        this.biz = _is.readString(1, true);
        this.bizId = _is.read(this.bizId, 2, false);
    }

    /**
     * Static template telling the reader to decode tag 0 as an Account.
     */
    static Account cache_account = new Account();
}
