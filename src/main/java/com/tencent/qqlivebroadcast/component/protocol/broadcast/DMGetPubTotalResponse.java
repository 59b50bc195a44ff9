/*
 * Returns an int errCode at tag 0 and an optional map from string keys to long values at tag 1.
 * errCode is required on read. The map is written only when non-null and is read as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class DMGetPubTotalResponse extends JceStruct {
    static Map<String, Long> cache_pubTotalMap = new HashMap();
    public int errCode = 0;
    public Map<String, Long> pubTotalMap = null;

    static {
        // The single entry "" → 0 exists only to give readFrom the key and value types of the map
        // at tag 1.
        cache_pubTotalMap.put("", Long.valueOf(0));
    }

    public DMGetPubTotalResponse() {
    }

    public DMGetPubTotalResponse(int errCode, Map<String, Long> pubTotalMap) {
        this.errCode = errCode;
        this.pubTotalMap = pubTotalMap;
    }

    public final void writeTo(JceOutputStream out) {
        out.write(this.errCode, 0);
        if (this.pubTotalMap != null) {
            out.write(this.pubTotalMap, 1);
        }
    }

    public final void readFrom(JceInputStream input) {
        this.errCode = input.read(this.errCode, 0, true);
        this.pubTotalMap = (Map) input.read(cache_pubTotalMap, 1, false);
    }
}
