/*
 * Batch request for live info over a list of pids, serialised as account, pidList, biz and bizId
 * under tags 0 to 3. Here the list sits at tag 1 before biz at tag 2, unlike the single-pid
 * requests where biz comes first, so the writer and reader must keep this tag mapping in step.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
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
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.account, 0);
        _os.write(this.pidList, 1);
        _os.write(this.biz, 2);
        _os.write(this.bizId, 3);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.account = (Account) _is.read(cache_account, 0, true);
        this.pidList = (ArrayList<String>) _is.read(cache_pidList, 1, true);
        this.biz = _is.readString(2, true);
        // bizId is optional on read and keeps its prior value if tag 3 is missing.
        this.bizId = _is.read(this.bizId, 3, false);
    }

    static Account cache_account = new Account();
    /**
     * Static decode template; its single String element marks tag 1 as a list of strings.
     */
    static ArrayList<String> cache_pidList = new ArrayList<String>();
    static {
        cache_pidList.add("");
    }
}
