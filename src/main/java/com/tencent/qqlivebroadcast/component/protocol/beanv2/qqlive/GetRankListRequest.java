/*
 * Requests a rank list by tab type and data key, written as tag 0 and tag 1; readFrom treats both
 * tags as required.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetRankListRequest extends JceStruct {
    public String tabDataKey = "";
    public int tabType = 0;

    public GetRankListRequest() {
    }

    /**
     * Arguments come as type then key, which matches the tag order rather than the order the
     * fields are declared in.
     */
    public GetRankListRequest(int tabType, String tabDataKey) {
        this.tabType = tabType;
        this.tabDataKey = tabDataKey;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.tabType, 0);
        _os.write(this.tabDataKey, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.tabType = _is.read(this.tabType, 0, true);
        this.tabDataKey = _is.readString(1, true);
    }
}
