/*
 * Request that names live entries by pid, serialised as five tagged JCE fields in the order
 * account, biz, vecPid, type and bizId (tags 0 to 4). readFrom requires tags 0 to 3 and treats
 * bizId as optional, and toString renders every field as text.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

import java.util.ArrayList;

public final class DelLiveInfoRequest extends JceStruct {
    public Account          account = null; // 用户信息
    public String           biz = ""; // 业务号
    public ArrayList<String> vecPid = null; // pid集合
    public int              type = 0; // 1-删除操作,0-忽略
    public int              bizId = 0; // 容灾机房的用户标识

    public DelLiveInfoRequest() {
    }

    public DelLiveInfoRequest(Account account, String biz, ArrayList<String> vecPid, int type, int bizId) {
        this.account = account;
        this.biz = biz;
        this.vecPid = vecPid;
        this.type = type;
        this.bizId = bizId;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.account, 0);
        _os.write(this.biz, 1);
        _os.write(this.vecPid, 2);
        _os.write(this.type, 3);
        _os.write(this.bizId, 4);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // cache_account and cache_vecPid are static templates that tell the reader which struct
        // and element types to decode; all instances share them.
        this.account = (Account) _is.read(cache_account, 0, true);
        this.biz = _is.readString(1, true);
        this.vecPid = (ArrayList<String>) _is.read(cache_vecPid, 2, true);
        this.type = _is.read(this.type, 3, true);
        // Optional tag 4: when it is absent, bizId keeps its prior value, which is 0 by default.
        this.bizId = _is.read(this.bizId, 4, false);
    }

    @Override
    public final String toString() {
        return "DelLiveInfoRequest [account=" + account + ", biz=" + biz + ", vecPid=" + vecPid + ", type=" + type
                + ", bizId=" + bizId + "]";
    }

    static Account cache_account = new Account();
    static ArrayList<String> cache_vecPid = new ArrayList<String>();
    static {
        cache_vecPid.add("");
    }
}
