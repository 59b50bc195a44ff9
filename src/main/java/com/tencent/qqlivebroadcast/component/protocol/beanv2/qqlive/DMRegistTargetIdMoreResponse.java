/*
 * Holds the reply to the batch registration: an error code at tag 0 and an optional map of per-key
 * result records at tag 1, encoded and decoded with matching tags.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.DMRegistResultInfo;

import java.util.HashMap;
import java.util.Map;

public final class DMRegistTargetIdMoreResponse extends JceStruct {

    /**
     * Template for decoding tag 1; its one entry fixes the map as String keys to
     * DMRegistResultInfo values.
     */
    static Map<String, DMRegistResultInfo> cache_stMap;

    static {
        cache_stMap = new HashMap<String, DMRegistResultInfo>();
        DMRegistResultInfo _tmp_v  = new DMRegistResultInfo();
        cache_stMap.put("", _tmp_v);
    }

    public int errCode  = 0;
    public Map<String, DMRegistResultInfo> stMap  = null;

    public DMRegistTargetIdMoreResponse() {

    }

    public DMRegistTargetIdMoreResponse(
        int errCode,
        Map<String, DMRegistResultInfo> stMap
    ) {
        this.errCode = errCode;
        this.stMap = stMap;
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        __os.write(this.errCode , 0);
        // A null map is omitted from the output, which readFrom tolerates because tag 1 is read as
        // optional.
        if (null != this.stMap) {
            __os.write(this.stMap , 1);
        }
    }

    @Override
    public void readFrom(JceInputStream __is) {
        // Only errCode is required; a reply missing tag 0 fails to decode.
        this.errCode = __is.read(this.errCode, 0, true);
        this.stMap = (Map<String, DMRegistResultInfo>) __is.read( cache_stMap, 1, false);
    }
}
