/*
 * Reply to a live-entry delete: error code and message at tags 0 and 1, both required on decode,
 * and a notify type at tag 2 that may be absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DelLiveInfoResponse extends JceStruct {

    static int cache_errMsgNotifyType;

    static {
        cache_errMsgNotifyType = 0;
    }

    public int errCode  = 0;
    public String errMsg  = "";
    public int errMsgNotifyType  = 0;

    public DelLiveInfoResponse() {

    }

    public DelLiveInfoResponse(
        int errCode,
        String errMsg,
        int errMsgNotifyType
    ) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.errMsgNotifyType = errMsgNotifyType;
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        // Every field is written with no null check, in tag order 0 to 2.
        __os.write(this.errCode , 0);
        __os.write(this.errMsg , 1);
        __os.write(this.errMsgNotifyType , 2);
    }

    @Override
    public void readFrom(JceInputStream __is) {
        this.errCode = __is.read(this.errCode, 0, true);
        this.errMsg = __is.readString(1, true);
        // An absent tag 2 leaves errMsgNotifyType at its current value, 0 on a new object.
        this.errMsgNotifyType = __is.read(this.errMsgNotifyType, 2, false);
    }
}
