/*
 * Reply to a batch target-id registration, made of an error code under tag 0 and a map of per-id
 * results under tag 1. writeTo leaves tag 1 out when stMap is null, and readFrom matches this by
 * reading tag 1 as optional, so a stream without the map still decodes.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.bean.DMRegistResultInfo;

import java.util.HashMap;
import java.util.Map;

public final class DMRegistTargetIdMoreResponse extends JceStruct {
    public int                                    errCode = 0; // 错误码
    public Map<String, DMRegistResultInfo>        stMap = null; // 批量注册返回结果

    public DMRegistTargetIdMoreResponse() {
    }

    public DMRegistTargetIdMoreResponse(int errCode,Map<String, DMRegistResultInfo> stMap) {
        this.errCode = errCode;
        this.stMap = stMap;
    }
    

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        if (this.stMap != null) {
            _os.write(this.stMap, 1);
        }
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.stMap = (Map<String, DMRegistResultInfo>) _is.read(cache_stMap, 1, false);
    }

    /**
     * Template for decoding tag 1: one entry with a String key and a DMRegistResultInfo value
     * tells the reader the map's key and value types.
     */
    static Map<String, DMRegistResultInfo> cache_stMap = new HashMap<String, DMRegistResultInfo>();
    static {
        DMRegistResultInfo info = new DMRegistResultInfo();
        cache_stMap.put("", info);
    }

}
