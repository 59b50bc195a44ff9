/*
 * Carries a request that pairs an existing vid with a newVid under a pid, together with the
 * caller's Account, biz and bizId, in the JCE wire format. writeTo emits the six fields under tags
 * 0 through 5, and readFrom decodes them by the same tags, so the two methods have to change
 * together.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AddNewVodRequest extends JceStruct {
    /**
     * A static prototype that readFrom passes to stream.read so the stream knows which struct type
     * to decode at tag 0; it is shared by all instances and is never written out.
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

    public void writeTo(JceOutputStream stream) {
        stream.write(this.account, 0);
        stream.write(this.pid, 1);
        stream.write(this.vid, 2);
        stream.write(this.newVid, 3);
        stream.write(this.biz, 4);
        stream.write(this.bizId, 5);
    }

    public void readFrom(JceInputStream stream) {
        this.account = (Account)stream.read(cache_account, 0, true);
        this.pid = stream.readString(1, true);
        this.vid = stream.readString(2, true);
        this.newVid = stream.readString(3, true);
        this.biz = stream.readString(4, true);
        // bizId is the only optional field here: if tag 5 is absent, the current value is kept,
        // which is 0 on a freshly constructed object.
        this.bizId = stream.read(this.bizId, 5, false);
    }
}
