package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class ForbitAccountResquest extends JceStruct {
    public Account    account = null; // 用户信息
    public String     biz = ""; // 业务号
    public String     sid = ""; // 特殊替换字符串
    public int        bizId = 0; // 容灾机房的用户标识

    public ForbitAccountResquest() {
    }

    public ForbitAccountResquest(Account account, String biz, String sid, int bizId) {
        this.account = account;
        this.biz = biz;
        this.sid = sid;
        this.bizId = bizId;
    }

    @Override
    public final void writeTo(e _os) {
        _os.a(this.account, 0);
        _os.a(this.biz, 1);
        // A null sid skips number 2 entirely; readFrom reads it with false, and bizId after it is
        // still written under 3.
        if (this.sid != null) {
            _os.a(this.sid, 2);
        }
        _os.a(this.bizId, 3);
    }

    @Override
    public final void readFrom(c _is) {
        this.account = (Account) _is.a(cache_account, 0, true);
        this.biz = _is.b(1, true);
        this.sid = _is.b(2, false);
        this.bizId = _is.a(this.bizId, 3, false);
    }

    /**
     * Static Account shared by all instances and passed to every readFrom.
     */
    static Account cache_account = new Account();
}
