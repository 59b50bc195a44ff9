/*
 * Names a vote by a key string, written at tag 0 and required when read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetVoteRequest extends JceStruct {
    public String voteKey = "";

    public GetVoteRequest() {
    }

    public GetVoteRequest(String voteKey) {
        this.voteKey = voteKey;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.voteKey, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.voteKey = _is.readString(0, true);
    }
}
