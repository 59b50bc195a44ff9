/*
 * A push payload record with an int type at tag 1, a raw byte array at tag 2 and a reportFlag at
 * tag 3; its tags start at 1, not 0. Type and data are required on read, and reportFlag is
 * optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PushData extends JceStruct {
    static int cache_type;
    static byte[] cache_data;
    static {
        // A one-byte array prototype tells the reader that tag 2 holds a byte array.
        cache_data = new byte[1];
        cache_data[0] = 0;
    }

    public PushData() {
        this.type = 0;
        this.data = null;
        this.reportFlag = true;
    }
    public PushData(int type, byte[] data, boolean reportFlag) {
        this.type = type;
        this.data = data;
        this.reportFlag = reportFlag;
    }
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 1);
        _os.write(this.data, 2);
        _os.write(this.reportFlag, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 1, true);
        this.data = ((byte[])_is.read(cache_data, 2, true));
        // The current reportFlag, which is true after the no-arg constructor, is the fallback when
        // tag 3 is absent.
        this.reportFlag = _is.read(this.reportFlag, 3, false);
    }

    public int type;
    public byte[] data;
    public boolean reportFlag;
}
