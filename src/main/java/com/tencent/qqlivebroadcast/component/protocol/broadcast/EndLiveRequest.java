/*
 * Request message carrying an account, biz, pid and bizId under tags 0 to 3 in that order.
 * readFrom requires the first three tags, while bizId at tag 3 is optional and keeps its prior
 * value when missing.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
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
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.account, 0);
        _os.write(this.biz, 1);
        _os.write(this.pid, 2);
        _os.write(this.bizId, 3);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.account = (Account) _is.read(cache_account, 0, true);
        this.biz = _is.readString(1, true);
        this.pid = _is.readString(2, true);
        this.bizId = _is.read(this.bizId, 3, false);
    }

    /**
     * Static template telling the reader to decode tag 0 as an Account; all instances share it.
     */
    static Account cache_account = new Account();
}
