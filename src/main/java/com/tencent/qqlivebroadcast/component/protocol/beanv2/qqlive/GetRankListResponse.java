/*
 * Pairs an error code with an optional list of TemplateLine rows under tag 1. A null list is
 * skipped on write, and on read uiData takes whatever the stream returns for a missing tag.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetRankListResponse extends JceStruct {
    /**
     * Static one-element list whose single blank entry serves as the element-type template for
     * decoding tag 1.
     */
    static ArrayList<TemplateLine> cache_uiData = new ArrayList<>();
    public int errCode = 0;
    public ArrayList<TemplateLine> uiData = null;

    public GetRankListResponse() {
    }

    public GetRankListResponse(int errCode, ArrayList<TemplateLine> uiData) {
        this.errCode = errCode;
        this.uiData = uiData;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        if (this.uiData != null) {
            _os.write(this.uiData, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.uiData = (ArrayList) _is.read(cache_uiData, 1, false);
    }

    static {
        cache_uiData.add(new TemplateLine());
    }
}
