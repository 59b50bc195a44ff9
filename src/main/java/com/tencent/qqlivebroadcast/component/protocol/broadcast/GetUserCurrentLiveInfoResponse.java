/*
 * Carries the reply to a query for a user's current live session as a JCE struct: an error code at
 * tag 0, a message at tag 1 and a nested LiveInfo at tag 2. writeTo and readFrom use the same
 * tags, and readFrom marks all three as required, so a stream missing any of them fails to decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.bean.LiveInfo;

public final class GetUserCurrentLiveInfoResponse extends JceStruct
{

    public GetUserCurrentLiveInfoResponse()
    {
        errCode = 0;
        errMsg = "";
        liveInfo = null;
    }

    public GetUserCurrentLiveInfoResponse(int errCode, String errMsg, LiveInfo liveInfo)
    {
        this.errCode = 0;
        this.errMsg = "";
        this.liveInfo = null;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.liveInfo = liveInfo;
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(errCode, 0);
        out.write(errMsg, 1);
        out.write(liveInfo, 2);
    }

    public void readFrom(JceInputStream in)
    {
        errCode = in.read(errCode, 0, true);
        errMsg = in.readString(1, true);
        liveInfo = (LiveInfo)in.read(liveInfoTemplate, 2, true);
    }

    public int errCode;
    public String errMsg;
    public LiveInfo liveInfo;
    /**
     * Static template shared by every instance; it tells readFrom which struct class to build for
     * tag 2.
     */
    static LiveInfo liveInfoTemplate = new LiveInfo();

}
