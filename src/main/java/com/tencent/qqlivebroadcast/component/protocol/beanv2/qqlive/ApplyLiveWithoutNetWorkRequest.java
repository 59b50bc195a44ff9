/*
 * Carries the details of a planned live session: the caller's Account, title, address, coverPic,
 * start and end times, biz, pid, live_clarity and bizId, under tags 0 through 9 in that order.
 * readFrom requires the first eight; live_clarity and bizId are optional and keep their current
 * values when absent, so a peer that sends only tags 0 to 7 still decodes.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ApplyLiveWithoutNetWorkRequest extends JceStruct {
    /**
     * A type prototype for decoding the Account struct at tag 0; it is shared by all instances and
     * is not itself sent.
     */
    static Account cache_account = new Account();
    public Account account = null;
    public String title = "";
    public String address = "";
    public String coverPic = "";
    public long liveStartTime = 0L;
    public long liveEndTime = 0L;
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

    public void writeTo(JceOutputStream stream) {
        stream.write(this.account, 0);
        stream.write(this.title, 1);
        stream.write(this.address, 2);
        stream.write(this.coverPic, 3);
        stream.write(this.liveStartTime, 4);
        stream.write(this.liveEndTime, 5);
        stream.write(this.biz, 6);
        stream.write(this.pid, 7);
        stream.write(this.live_clarity, 8);
        stream.write(this.bizId, 9);
    }

    public void readFrom(JceInputStream stream) {
        this.account = (Account)stream.read(cache_account, 0, true);
        this.title = stream.readString(1, true);
        this.address = stream.readString(2, true);
        this.coverPic = stream.readString(3, true);
        this.liveStartTime = stream.read(this.liveStartTime, 4, true);
        this.liveEndTime = stream.read(this.liveEndTime, 5, true);
        this.biz = stream.readString(6, true);
        this.pid = stream.readString(7, true);
        // These tags are optional: a message lacking tag 8 or 9 leaves live_clarity and bizId at 0
        // on a freshly constructed object.
        this.live_clarity = stream.read(this.live_clarity, 8, false);
        this.bizId = stream.read(this.bizId, 9, false);
    }
}
