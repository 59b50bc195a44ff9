/*
 * Identifies a user by Account (tag 0), with a business string (tag 1) and a business id (tag 2).
 * Only the id is optional when decoded.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUserCurrentLiveInfoRequest extends JceStruct {
    /**
     * Shared blank Account that tells the stream which struct type to build for tag 0.
     */
    static Account cache_account = new Account();
    public Account account = null;
    public String biz = "";
    public int bizId = 0;

    public GetUserCurrentLiveInfoRequest() {
    }

    public GetUserCurrentLiveInfoRequest(Account account, String biz, int bizId) {
        this.account = account;
        this.biz = biz;
        this.bizId = bizId;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.account, 0);
        _os.write(this.biz, 1);
        _os.write(this.bizId, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.account = (Account) _is.read(cache_account, 0, true);
        this.biz = _is.readString(1, true);
        this.bizId = _is.read(this.bizId, 2, false);
    }
}
