/*
 * Request that names a user's videos: an account (tag 0), a list of VideoMeta entries (tag 1) and
 * a numeric QQ value (tag 2). writeTo always emits all three tags, while readFrom requires the
 * first two and lets tag 2 be absent, in which case QQ keeps its current value.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoMeta;

import java.util.ArrayList;

public final class DelUserVideoRequest extends JceStruct {
    public Account              account = null; // 用户信息
    public ArrayList<VideoMeta> vecMetaInfo = null; // pid,vid集合
    public long                 QQ = 0; // 主业务端用户标识,没有传0

    public DelUserVideoRequest() {
    }

    public DelUserVideoRequest(Account account, ArrayList<VideoMeta> vecMetaInfo, long QQ) {
        this.account = account;
        this.vecMetaInfo = vecMetaInfo;
        this.QQ = QQ;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.account, 0);
        _os.write(this.vecMetaInfo, 1);
        _os.write(this.QQ, 2);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.account = (Account) _is.read(cache_account, 0, true);
        this.vecMetaInfo = (ArrayList<VideoMeta>) _is.read(cache_vecMetaInfo, 1, true);
        this.QQ = _is.read(this.QQ, 2, false);
    }

    /**
     * Static decode templates shared by all instances; the list carries one VideoMeta so the
     * reader knows the element struct type for tag 1.
     */
    static Account              cache_account = new Account();
    static ArrayList<VideoMeta> cache_vecMetaInfo = new ArrayList<VideoMeta>();
    static {
        VideoMeta meta = new VideoMeta();
        cache_vecMetaInfo.add(meta);
    }

}
