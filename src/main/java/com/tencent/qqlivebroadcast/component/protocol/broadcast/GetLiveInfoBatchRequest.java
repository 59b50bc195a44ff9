package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

import java.util.ArrayList;

public final class GetLiveInfoBatchRequest extends JceStruct {
    public Account            account = null; // 用户信息
    public ArrayList<String>  pidList = null; // pid集合
    public String             biz = ""; // 业务号
    public int                bizId = 0; // 容灾机房的用户标识

    public GetLiveInfoBatchRequest() {
    }

    public GetLiveInfoBatchRequest(Account account, ArrayList<String> pidList, String biz, int bizId) {
        this.account = account;
        this.pidList = pidList;
        this.biz = biz;
        this.bizId = bizId;
    }

    @Override
    public final void writeTo(e _os) {
        // Unlike GetUserCurrentLiveInfoRequest, biz follows the list, under 2; the order here must
        // match readFrom.
        _os.a(this.account, 0);
        _os.a(this.pidList, 1);
        _os.a(this.biz, 2);
        _os.a(this.bizId, 3);
    }

    @Override
    public final void readFrom(c _is) {
        this.account = (Account) _is.a(cache_account, 0, true);
        this.pidList = (ArrayList<String>) _is.a(cache_pidList, 1, true);
        this.biz = _is.b(2, true);
        this.bizId = _is.a(this.bizId, 3, false);
    }

    static Account cache_account = new Account();
    /**
     * Shared static list with one empty-string entry, filled at class load and passed to every
     * readFrom.
     */
    static ArrayList<String> cache_pidList = new ArrayList<String>();
    static {
        cache_pidList.add("");
    }
}
