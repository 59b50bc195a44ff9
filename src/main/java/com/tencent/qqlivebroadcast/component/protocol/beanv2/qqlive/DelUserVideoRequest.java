/*
 * Request to delete user videos: an Account, a list of VideoMeta entries and a QQ number, at tags
 * 0 to 2. Account and list are required on decode, while QQ at tag 2 is optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DelUserVideoRequest extends JceStruct {

    /**
     * Templates that tell the decoder to build an Account for tag 0 and a list of VideoMeta for
     * tag 1.
     */
    static Account cache_account;
    static ArrayList<VideoMeta> cache_vecMetaInfo;

    static {
        cache_account = new Account();
        cache_vecMetaInfo = new ArrayList<VideoMeta>();
        VideoMeta _tmp_v  = new VideoMeta();
        cache_vecMetaInfo.add(_tmp_v);
    }

    public Account account  = null;
    public ArrayList<VideoMeta> vecMetaInfo  = null;
    public long QQ  = 0;

    public DelUserVideoRequest() {

    }

    public DelUserVideoRequest(
        Account account,
        ArrayList<VideoMeta> vecMetaInfo,
        long QQ
    ) {
        this.account = account;
        this.vecMetaInfo = vecMetaInfo;
        this.QQ = QQ;
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        __os.write(this.account , 0);
        __os.write(this.vecMetaInfo , 1);
        __os.write(this.QQ , 2);
    }

    @Override
    public void readFrom(JceInputStream __is) {
        this.account = (Account) __is.read( cache_account, 0, true);
        this.vecMetaInfo = (ArrayList<VideoMeta>) __is.read( cache_vecMetaInfo, 1, true);
        // An absent tag 2 leaves QQ at its current value, 0 for a freshly built object.
        this.QQ = __is.read(this.QQ, 2, false);
    }
}
