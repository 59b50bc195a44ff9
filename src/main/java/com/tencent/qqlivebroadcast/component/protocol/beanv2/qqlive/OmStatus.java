/*
 * Carries a ResponseStatus, an int check status and a reason string as one JCE struct under tags
 * 0, 1 and 2, encoded by writeTo and decoded by readFrom in the same tag order.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OmStatus extends JceStruct {

    /**
     * Template instance that readFrom hands to the stream so it knows which struct type to decode
     * for tag 0.
     */
    static ResponseStatus cache_status;
    static int cache_checkStatus;
    public ResponseStatus status = null;

    /**
     * Defaults to 2, but decoding always overwrites it because tag 1 is read as required.
     */
    public int checkStatus = 2;

    public String reason = "";

    static {
        cache_status = new ResponseStatus();
        cache_checkStatus = 0;
    }

    public OmStatus() {
    }

    public OmStatus(ResponseStatus status, int checkStatus, String reason) {
        this.status = status;
        this.checkStatus = checkStatus;
        this.reason = reason;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.status, 0);
        jceOutputStream.write(this.checkStatus, 1);
        // A null reason is left out, and readFrom treats tag 2 as optional, so the decoded reason
        // is null in that case.
        if (this.reason != null) {
            jceOutputStream.write(this.reason, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.status = (ResponseStatus) jceInputStream.read(cache_status, 0, true);
        this.checkStatus = jceInputStream.read(this.checkStatus, 1, true);
        this.reason = jceInputStream.readString(2, false);
    }

    public String toString() {
        return "OmStatus{" +
                "status=" + status +
                ", checkStatus=" + checkStatus +
                ", reason='" + reason + '\'' +
                '}';
    }
}
