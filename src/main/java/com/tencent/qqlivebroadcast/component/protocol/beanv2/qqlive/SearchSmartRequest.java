/*
 * Request for search suggestions holding a single keyword, which is required at JCE tag 0 on read
 * and written there unconditionally.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SearchSmartRequest extends JceStruct {
    public String keyWord = "";

    public SearchSmartRequest() {
    }

    public SearchSmartRequest(String keyWord) {
        this.keyWord = keyWord;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.keyWord = jceInputStream.readString(0, true);
    }

    /**
     * keyWord must be non-null before encoding, since no null check guards this write.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.keyWord, 0);
    }
}
