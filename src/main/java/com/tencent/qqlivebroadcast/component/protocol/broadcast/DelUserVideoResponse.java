/*
 * Reply carrying an account, a VideoMeta list and a QQ value alongside an error code and message.
 * The fields go out under tags 0 to 4 in declaration order, and readFrom reads the same tags back,
 * requiring tags 0 to 3 and treating QQ at tag 4 as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoMeta;

import java.util.ArrayList;

public final class DelUserVideoResponse extends JceStruct {
    public int                        errCode   = 0; // 错误码
    public String                     errMsg    = ""; // 错误内容
    public Account                    account   = null; // 用户信息
    public ArrayList<VideoMeta>       vecMetaInfo = null; // 完整id
    public long                       QQ        = 0; // 主业务端用户标识,没有传0

    public DelUserVideoResponse() {
    }

    public DelUserVideoResponse(int errCode, String errMsg, Account account, ArrayList<VideoMeta> vecMetaInfo, long QQ) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.account = account;
        this.vecMetaInfo = vecMetaInfo;
        this.QQ = QQ;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.errMsg, 1);
        _os.write(this.account, 2);
        _os.write(this.vecMetaInfo, 3);
        _os.write(this.QQ, 4);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.errMsg = _is.readString(1, true);
        this.account = (Account) _is.read(cache_account, 2, true);
        this.vecMetaInfo = (ArrayList<VideoMeta>) _is.read(cache_vecMetaInfo, 3, true);
        // If tag 4 is absent, QQ stays at its current value, which is 0 on a new object.
        this.QQ = _is.read(this.QQ, 4, false);
    }

    /**
     * Separate static templates with the same shape as those in DelUserVideoRequest; the single
     * VideoMeta element tells the reader to decode tag 3 as a list of that struct.
     */
    static Account              cache_account = new Account();
    static ArrayList<VideoMeta> cache_vecMetaInfo = new ArrayList<VideoMeta>();
    static {
        VideoMeta meta = new VideoMeta();
        cache_vecMetaInfo.add(meta);
    }

}
