/*
 * Request message carrying an account, biz, sid and bizId under tags 0 to 3. Tags 0 and 1 are
 * required on read, while sid and bizId are optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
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
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.account, 0);
        _os.write(this.biz, 1);
        // A null sid is left out of the stream rather than written, and readFrom accepts this by
        // treating tag 2 as optional.
        if (this.sid != null) {
            _os.write(this.sid, 2);
        }
        _os.write(this.bizId, 3);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.account = (Account) _is.read(cache_account, 0, true);
        this.biz = _is.readString(1, true);
        this.sid = _is.readString(2, false);
        this.bizId = _is.read(this.bizId, 3, false);
    }

    static Account cache_account = new Account();
}
