/*
 * Carries a single vote key as required JCE tag 0, written without a check and read back with
 * readString.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PostVoteRequest extends JceStruct {

    public String voteKey = "";

    public PostVoteRequest() {

    }

    public PostVoteRequest(String voteKey) {
    
        this.voteKey = voteKey;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(voteKey, 0);
    }

    public void readFrom(JceInputStream _is) {
        // A stream without tag 0 fails to decode.
        this.voteKey = _is.readString(0, true);
    }

}
