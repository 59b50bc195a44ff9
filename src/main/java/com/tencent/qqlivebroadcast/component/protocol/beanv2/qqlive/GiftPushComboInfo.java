/*
 * Holds combo state for a gift push: a session id, its sequence number and a total. All three are
 * written and all are required on read at tags 0 to 2, and toString prints the three values.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GiftPushComboInfo extends JceStruct {
    public String sessionId = "";
    public int sessionSeq = 0;
    public int totalNum = 0;

    public GiftPushComboInfo() {
    }

    public GiftPushComboInfo(String sessionId, int sessionSeq, int totalNum) {
        this.sessionId = sessionId;
        this.sessionSeq = sessionSeq;
        this.totalNum = totalNum;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // sessionId is written without a null check because tag 0 is required on read.
        _os.write(sessionId, 0);
        _os.write(sessionSeq, 1);
        _os.write(totalNum, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sessionId = _is.readString(0, true);
        sessionSeq = _is.read(sessionSeq, 1, true);
        totalNum = _is.read(totalNum, 2, true);
    }

    @Override
    public String toString() {
        // The label in the text reads DanmakuGiftPushComboInfo rather than the class name.
        return "DanmakuGiftPushComboInfo{" +
                "sessionId='" + sessionId + '\'' +
                ", sessionSeq=" + sessionSeq +
                ", totalNum=" + totalNum +
                '}';
    }
}
