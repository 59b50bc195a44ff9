/*
 * Asks for totals for a list of string IDs under a numeric type, with the type at tag 0 and the
 * list at tag 1. Both tags are required on decode, so a stream lacking either one fails, and
 * writeTo writes both fields.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DMGetPubTotalRequest extends JceStruct {
    public int dwType = 0;
    public ArrayList<String> vecIdList = null;

    public DMGetPubTotalRequest() {
    }

    public DMGetPubTotalRequest(int dwType, ArrayList<String> vecIdList) {
        this.dwType = dwType;
        this.vecIdList = vecIdList;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.dwType, 0);
        _os.write(this.vecIdList, 1);
    }

    /**
     * One-element template whose blank string tells the decoder to read tag 1 as a list of
     * strings.
     */
    static ArrayList<String> cache_vecIdList = new ArrayList<String>();

    static {
        cache_vecIdList.add("");
    }

    public void readFrom(JceInputStream _is) {
        this.dwType = _is.read(this.dwType, 0, true);
        this.vecIdList = (ArrayList<String>) _is.read(cache_vecIdList, 1, true);
    }
}
