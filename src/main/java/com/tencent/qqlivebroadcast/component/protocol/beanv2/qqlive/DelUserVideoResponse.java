/*
 * Reply to a video delete carrying the same account, VideoMeta list and QQ fields as
 * DelUserVideoRequest, shifted to tags 2 to 4 behind errCode and errMsg at tags 0 and 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DelUserVideoResponse extends JceStruct {

    /**
     * Templates for decoding tag 2 as an Account and tag 3 as a list of VideoMeta.
     */
    static Account cache_account;
    static ArrayList<VideoMeta> cache_vecMetaInfo;

    static {
        cache_account = new Account();
        cache_vecMetaInfo = new ArrayList<VideoMeta>();
        VideoMeta _tmp_v  = new VideoMeta();
        cache_vecMetaInfo.add(_tmp_v);
    }

    public int errCode  = 0;
    public String errMsg  = "";
    public Account account  = null;
    public ArrayList<VideoMeta> vecMetaInfo  = null;
    public long QQ  = 0;

    public DelUserVideoResponse() {

    }

    public DelUserVideoResponse(
        int errCode,
        String errMsg,
        Account account,
        ArrayList<VideoMeta> vecMetaInfo,
        long QQ
    ) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.account = account;
        this.vecMetaInfo = vecMetaInfo;
        this.QQ = QQ;
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        // Tag numbers here differ from DelUserVideoRequest, where account is tag 0, so code
        // copying between the two must not reuse tags.
        __os.write(this.errCode , 0);
        __os.write(this.errMsg , 1);
        __os.write(this.account , 2);
        __os.write(this.vecMetaInfo , 3);
        __os.write(this.QQ , 4);
    }

    @Override
    public void readFrom(JceInputStream __is) {
        // Every tag except QQ is required, so a reply missing any of tags 0 to 3 fails to decode.
        this.errCode = __is.read(this.errCode, 0, true);
        this.errMsg = __is.readString(1, true);
        this.account = (Account) __is.read( cache_account, 2, true);
        this.vecMetaInfo = (ArrayList<VideoMeta>) __is.read( cache_vecMetaInfo, 3, true);
        this.QQ = __is.read(this.QQ, 4, false);
    }
}
