/*
 * Reply with errCode at tag 0 and errMsg at tag 1, laid out the same way as ReplaceVodResponse.
 * readFrom requires both tags and writeTo writes both with no null check, so a payload missing
 * either tag fails to decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportStreamParamResponse extends JceStruct {
    public int errCode = 0;
    public String errMsg = "";

    public ReportStreamParamResponse() {
    }

    public ReportStreamParamResponse(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.errMsg, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.errMsg = _is.readString(1, true);
    }
}
