/*
 * Encodes a nested Account, the title, address, coverPic, biz and pid strings, the longs
 * liveStartTime and liveEndTime, and the ints live_clarity and bizId as a JCE struct at tags 0–9.
 * writeTo emits all ten fields unconditionally in tag order, and readFrom reads them back in that
 * same order. Tags 0–7 are required on read, while tags 8 and 9 are optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class ApplyLiveWithoutNetWorkRequest extends JceStruct {
    /**
     * Static prototype that tells readFrom which struct type to decode at tag 0. It is shared by
     * all instances.
     */
    static Account cache_account = new Account();
    public Account account = null;
    public String title = "";
    public String address = "";
    public String coverPic = "";
    public long liveStartTime = 0;
    public long liveEndTime = 0;
    public String biz = "";
    public String pid = "";
    public int live_clarity = 0;
    public int bizId = 0;

    public ApplyLiveWithoutNetWorkRequest() {
    }

    public ApplyLiveWithoutNetWorkRequest(Account account, String title, String address, String coverPic, long liveStartTime, long liveEndTime, String biz, String pid, int live_clarity, int bizId) {
        this.account = account;
        this.title = title;
        this.address = address;
        this.coverPic = coverPic;
        this.liveStartTime = liveStartTime;
        this.liveEndTime = liveEndTime;
        this.biz = biz;
        this.pid = pid;
        this.live_clarity = live_clarity;
        this.bizId = bizId;
    }

    public final void writeTo(JceOutputStream out) {
        out.write(this.account, 0);
        out.write(this.title, 1);
        out.write(this.address, 2);
        out.write(this.coverPic, 3);
        out.write(this.liveStartTime, 4);
        out.write(this.liveEndTime, 5);
        out.write(this.biz, 6);
        out.write(this.pid, 7);
        out.write(this.live_clarity, 8);
        out.write(this.bizId, 9);
    }

    public final void readFrom(JceInputStream input) {
        this.account = (Account) input.read(cache_account, 0, true);
        this.title = input.readString(1, true);
        this.address = input.readString(2, true);
        this.coverPic = input.readString(3, true);
        this.liveStartTime = input.read(this.liveStartTime, 4, true);
        this.liveEndTime = input.read(this.liveEndTime, 5, true);
        this.biz = input.readString(6, true);
        this.pid = input.readString(7, true);
        // Optional reads pass the field itself as the fallback. A freshly constructed object
        // therefore keeps 0 for a missing tag 8 or 9.
        this.live_clarity = input.read(this.live_clarity, 8, false);
        this.bizId = input.read(this.bizId, 9, false);
    }
}
