/*
 * Lists video ids as strings under tag 1. The struct uses no tag 0, so the peer must agree on tag
 * 1, and readFrom requires it.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetVideoInfoRequest extends JceStruct {
    static ArrayList<String> cache_vids = new ArrayList<>();
    public ArrayList<String> vids = null;

    public GetVideoInfoRequest() {
    }

    public GetVideoInfoRequest(ArrayList<String> vids) {
        this.vids = vids;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.vids, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.vids = (ArrayList) _is.read(cache_vids, 1, true);
    }

    /**
     * String concatenation formats the list with ArrayList's own toString, and a null list prints
     * as null.
     */
    public String toString() {
        return "GetVideoInfoRequest{vids=" + this.vids + '}';
    }

    static {
        cache_vids.add("");
    }
}
