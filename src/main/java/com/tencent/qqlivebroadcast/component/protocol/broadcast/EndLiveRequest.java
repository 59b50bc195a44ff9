package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class EndLiveRequest extends JceStruct {
    public Account    account = null; // 用户信息
    public String     biz = ""; // 业务号
    public String     pid = ""; // 用户pid
    public int        bizId = 0; // 容灾机房的用户标识

    public EndLiveRequest() {
    }

    public EndLiveRequest(Account account, String biz, String pid, int bizId) {
        this.account = account;
        this.biz = biz;
        this.pid = pid;
        this.bizId = bizId;
    }

    @Override
    public final void writeTo(e _os) {
        // Numbers 0 to 3 match readFrom; bizId alone is read with false, the three before it with
        // true.
        _os.a(this.account, 0);
        _os.a(this.biz, 1);
        _os.a(this.pid, 2);
        _os.a(this.bizId, 3);
    }

    @Override
    public final void readFrom(c _is) {
        this.account = (Account) _is.a(cache_account, 0, true);
        this.biz = _is.b(1, true);
        this.pid = _is.b(2, true);
        this.bizId = _is.a(this.bizId, 3, false);
    }

    /**
     * Static Account shared by all instances and passed to every readFrom.
     */
    static Account cache_account = new Account();
}
