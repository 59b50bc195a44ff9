/*
 * Request to delete live entries: an Account, a biz string, a list of id strings, a type and a
 * bizId, written at tags 0 to 4 and read from the same tags. Tags 0 through 3 are required on
 * decode and only bizId may be missing; toString gives a one-line text form of all five fields.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DelLiveInfoRequest extends JceStruct {

    /**
     * Templates for decoding: a blank Account for tag 0 and a list with one empty string for tag
     * 2.
     */
    static Account cache_account;
    static ArrayList<String> cache_vecPid;

    static {
        cache_account = new Account();
        cache_vecPid = new ArrayList<String>();
        cache_vecPid.add("");
    }

    public Account account  = null;
    public String biz  = "";
    public ArrayList<String> vecPid  = null;
    public int type  = 0;
    public int bizId  = 0;

    public DelLiveInfoRequest() {

    }

    public DelLiveInfoRequest(
        Account account,
        String biz,
        ArrayList<String> vecPid,
        int type,
        int bizId
    ) {
        this.account = account;
        this.biz = biz;
        this.vecPid = vecPid;
        this.type = type;
        this.bizId = bizId;
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        // All five fields are written with no null check, so each call here emits its tag.
        __os.write(this.account , 0);
        __os.write(this.biz , 1);
        __os.write(this.vecPid , 2);
        __os.write(this.type , 3);
        __os.write(this.bizId , 4);
    }

    @Override
    public void readFrom(JceInputStream __is) {
        this.account = (Account) __is.read( cache_account, 0, true);
        this.biz = __is.readString(1, true);
        this.vecPid = (ArrayList<String>) __is.read( cache_vecPid, 2, true);
        this.type = __is.read(this.type, 3, true);
        // bizId is optional, so a message without tag 4 still decodes and bizId keeps its current
        // value.
        this.bizId = __is.read(this.bizId, 4, false);
    }

    @Override
    public String toString() {
        // The type field is printed under the label mType.
        return "DelLiveInfoRequest [account=" + account + ", biz=" + biz
            + ", vecPid=" + vecPid + ", mType=" + type + ", bizId=" + bizId
            + "]";
    }
}
