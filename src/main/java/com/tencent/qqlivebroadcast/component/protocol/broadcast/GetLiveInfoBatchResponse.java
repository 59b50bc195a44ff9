/*
 * Reply to a batch live-info request, made of an error code and message under tags 0 and 1 plus a
 * list of LiveInfo records under tag 2. writeTo skips tag 2 when the list is null and readFrom
 * reads it as optional, so a reply without the list still decodes.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.bean.LiveInfo;

import java.util.ArrayList;

public final class GetLiveInfoBatchResponse extends JceStruct {
    public int                    errCode = 0; // 错误码
    public String                 errMsg = ""; // 错误内容
    public ArrayList<LiveInfo>    liveInfoList = null; // 返回直播信息

    public GetLiveInfoBatchResponse() {
    }

    public GetLiveInfoBatchResponse(int errCode, String errMsg, ArrayList<LiveInfo> liveInfoList) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.liveInfoList = liveInfoList;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.errMsg, 1);
        if (this.liveInfoList != null) {
            _os.write(this.liveInfoList, 2);
        }
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.errMsg = _is.readString(1, true);
        this.liveInfoList = (ArrayList<LiveInfo>) _is.read(cache_liveInfoList, 2, false);
    }

    /**
     * Template list with one LiveInfo element, telling the reader to decode each entry of tag 2 as
     * that struct.
     */
    static ArrayList<LiveInfo> cache_liveInfoList = new ArrayList<LiveInfo>();
    static {
        LiveInfo info = new LiveInfo();
        cache_liveInfoList.add(info);
    }
}
