/*
 * Encodes a nested Account, then the pid, vid, newVid and biz strings and an int bizId, as a JCE
 * struct at tags 0–5. Every field is written unconditionally, and tags 0–4 are required on read.
 * bizId at tag 5 is optional and keeps its current value, 0 by default, when absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class AddNewVodRequest extends JceStruct {
    /**
     * Static prototype shared across instances. It names the struct type for tag 0 and is never
     * serialized.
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

    public final void writeTo(JceOutputStream out) {
        out.write(this.account, 0);
        out.write(this.pid, 1);
        out.write(this.vid, 2);
        out.write(this.newVid, 3);
        out.write(this.biz, 4);
        out.write(this.bizId, 5);
    }

    public final void readFrom(JceInputStream input) {
        this.account = (Account) input.read(cache_account, 0, true);
        this.pid = input.readString(1, true);
        this.vid = input.readString(2, true);
        this.newVid = input.readString(3, true);
        this.biz = input.readString(4, true);
        this.bizId = input.read(this.bizId, 5, false);
    }
}
