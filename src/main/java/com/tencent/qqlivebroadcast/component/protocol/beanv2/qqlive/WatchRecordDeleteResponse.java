/*
 * Returns a single error code for a watch-record delete, encoded at tag 0 and read back as
 * required, so a stream without tag 0 fails to decode into this struct.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WatchRecordDeleteResponse extends JceStruct {
    public int errCode = 0;

    public WatchRecordDeleteResponse() {

    }

    public WatchRecordDeleteResponse(int errCode) {
        this.errCode = errCode;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(errCode, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        errCode = jceInputStream.read(errCode, 0, true);
    }


}
