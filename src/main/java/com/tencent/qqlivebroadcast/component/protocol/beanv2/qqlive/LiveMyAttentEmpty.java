/*
 * Pairs an ActionBarInfo with a reminder string and serializes both with JCE, baseInfo at tag 0
 * and remindWord at tag 1. Both are written without null checks and both are required on read, so
 * decoding fails if either tag is missing. cache_baseInfo only tells the decoder which struct type
 * tag 0 holds, and toString renders both fields for logging.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveMyAttentEmpty extends JceStruct {
    static ActionBarInfo cache_baseInfo = new ActionBarInfo();
    public ActionBarInfo baseInfo = null;
    public String remindWord = "";

    public LiveMyAttentEmpty() {
    }

    public LiveMyAttentEmpty(ActionBarInfo baseInfo, String remindWord) {
        this.baseInfo = baseInfo;
        this.remindWord = remindWord;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.baseInfo, 0);
        jceOutputStream.write(this.remindWord, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.baseInfo = (ActionBarInfo) jceInputStream.read(cache_baseInfo, 0, true);
        this.remindWord = jceInputStream.readString(1, true);
    }

    public String toString() {
        return "LiveMyAttentEmpty{baseInfo=" + this.baseInfo + ", remindWord='" + this.remindWord + '\'' + '}';
    }
}
