/*
 * Request struct with a type string at tag 0 and a dataKey string at tag 1. Both are optional:
 * writeTo drops a null field, and readFrom accepts a stream missing either tag. The constructor
 * takes type first, then dataKey.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RankTabRequest extends JceStruct {
    public String dataKey = "";
    public String type = "";

    public RankTabRequest() {
    }

    public RankTabRequest(String type, String dataKey) {
        this.type = type;
        this.dataKey = dataKey;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.type != null) {
            _os.write(this.type, 0);
        }
        if (this.dataKey != null) {
            _os.write(this.dataKey, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.readString(0, false);
        this.dataKey = _is.readString(1, false);
    }
}
