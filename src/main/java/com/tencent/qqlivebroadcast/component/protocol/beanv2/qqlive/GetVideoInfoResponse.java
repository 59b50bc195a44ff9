/*
 * Maps strings to VideoInfoJce structs, with a code at tag 1 and the map at tag 2. Both tags are
 * written every time and required on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.vvideo.VideoInfoJce;

import java.util.HashMap;
import java.util.Map;

public final class GetVideoInfoResponse extends JceStruct {
    /**
     * A single entry pairing an empty key with a blank VideoInfoJce tells the stream the key and
     * value types when decoding tag 2.
     */
    static Map<String, VideoInfoJce> cache_vinfos = new HashMap<>();
    public int code = 0;
    public Map<String, VideoInfoJce> vinfos = null;

    public GetVideoInfoResponse() {
    }

    public GetVideoInfoResponse(int code, Map<String, VideoInfoJce> vinfos) {
        this.code = code;
        this.vinfos = vinfos;
    }

    public String toString() {
        return "GetVideoInfoResponse{code=" + this.code + ", vinfos=" + this.vinfos + '}';
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.code, 1);
        _os.write(this.vinfos, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.code = _is.read(this.code, 1, true);
        this.vinfos = (Map) _is.read(cache_vinfos, 2, true);
    }

    static {
        cache_vinfos.put("", new VideoInfoJce());
    }
}
