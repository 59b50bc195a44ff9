/*
 * Carries a response's error code and an optional list of TemplateLine rows, encoded as JCE tag 0
 * and tag 1. writeTo and readFrom must use the same tag numbers as the peer.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetNeedViewTypeItemResponse extends JceStruct {
    /**
     * Holds one blank TemplateLine so the stream can tell the list's element type when decoding
     * tag 1. It is static and shared by every instance.
     */
    static ArrayList<TemplateLine> cache_viewItems = new ArrayList<>();
    public int errCode = 0;
    public ArrayList<TemplateLine> viewItems = null;

    public GetNeedViewTypeItemResponse() {
    }

    public GetNeedViewTypeItemResponse(int errCode, ArrayList<TemplateLine> viewItems) {
        this.errCode = errCode;
        this.viewItems = viewItems;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        if (this.viewItems != null) {
            _os.write(this.viewItems, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.viewItems = (ArrayList) _is.read(cache_viewItems, 1, false);
    }

    static {
        cache_viewItems.add(new TemplateLine());
    }
}
