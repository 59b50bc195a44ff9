/*
 * Holds an error code, a data version, an update flag, a total count and a list of VideoAttentItem
 * entries at tags 0 to 4. Only the error code is required on read. The three numbers fall back to
 * their current values when absent, and the list is omitted on write when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetVideoAttentListResponse extends JceStruct {
    /**
     * Blank item that gives the element type for decoding tag 4.
     */
    static ArrayList<VideoAttentItem> cache_VideoAttentInfoList = new ArrayList<>();
    public long dataVersion = 0;
    public int errCode = 0;
    public int total = 0;
    public ArrayList<VideoAttentItem> VideoAttentInfoList = null;
    public int updateFlag = 0;

    public GetVideoAttentListResponse() {
    }

    /**
     * Arguments follow tag order (errCode, dataVersion, updateFlag, total, list), which differs
     * from the order the fields are declared in.
     */
    public GetVideoAttentListResponse(int errCode, long dataVersion, int updateFlag, int total, ArrayList<VideoAttentItem> VideoAttentInfoList) {
        this.errCode = errCode;
        this.dataVersion = dataVersion;
        this.updateFlag = updateFlag;
        this.total = total;
        this.VideoAttentInfoList = VideoAttentInfoList;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.dataVersion, 1);
        _os.write(this.updateFlag, 2);
        _os.write(this.total, 3);
        if (this.VideoAttentInfoList != null) {
            _os.write(this.VideoAttentInfoList, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.dataVersion = _is.read(this.dataVersion, 1, false);
        this.updateFlag = _is.read(this.updateFlag, 2, false);
        this.total = _is.read(this.total, 3, false);
        this.VideoAttentInfoList = (ArrayList) _is.read(cache_VideoAttentInfoList, 4, false);
    }

    static {
        cache_VideoAttentInfoList.add(new VideoAttentItem());
    }
}
