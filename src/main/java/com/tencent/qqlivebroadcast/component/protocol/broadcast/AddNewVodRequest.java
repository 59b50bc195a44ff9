package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

/**
 * writeTo passes every field with no null check. readFrom reads all but bizId (number 5) with
 * true.
 */
public final class AddNewVodRequest extends JceStruct {
    /**
     * Static template given to readFrom, shared by every AddNewVodRequest.
     */
    static Account cache_account = new Account();
    public Account account = null;
    public String pid = "";
    public String vid = "";
    public String newVid = "";
    public String biz = "";
    public int bizId = 0;

    public AddNewVodRequest() {
    }

    public AddNewVodRequest(Account account, String pid, String vid, String newVid, String biz, int bizId) {
        this.account = account;
        this.pid = pid;
        this.vid = vid;
        this.newVid = newVid;
        this.biz = biz;
        this.bizId = bizId;
    }

    public final void writeTo(e out) {
        out.a(this.account, 0);
        out.a(this.pid, 1);
        out.a(this.vid, 2);
        out.a(this.newVid, 3);
        out.a(this.biz, 4);
        out.a(this.bizId, 5);
    }

    public final void readFrom(c input) {
        this.account = (Account) input.a(cache_account, 0, true);
        this.pid = input.b(1, true);
        this.vid = input.b(2, true);
        this.newVid = input.b(3, true);
        this.biz = input.b(4, true);
        this.bizId = input.a(this.bizId, 5, false);
    }
}
