/*
 * Sends a location (Lbs) and an optional IP string as a JCE struct. stLbs at tag 1 is required on
 * read and written without a null check, while ip at tag 2 is written only when non-null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.Lbs;

public final class LocateAddrRequest extends JceStruct {
    static Lbs cache_stLbs = new Lbs();
    /**
     * ip starts as null, unlike the empty-string defaults elsewhere, so a default-built instance
     * writes only tag 1.
     */
    public String ip = null;
    public Lbs stLbs = null;

    public LocateAddrRequest() {
    }

    public LocateAddrRequest(Lbs stLbs, String ip) {
        this.stLbs = stLbs;
        this.ip = ip;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.stLbs, 1);
        if (this.ip != null) {
            jceoutputstream.write(this.ip, 2);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        this.stLbs = (Lbs) jceinputstream.read(cache_stLbs, 1, true);
        this.ip = jceinputstream.readString(2, false);
    }

    @Override
    public String toString() {
        return "LocateAddrRequest [stLbs=" + this.stLbs + ", ip=" + this.ip + "]";
    }
}
