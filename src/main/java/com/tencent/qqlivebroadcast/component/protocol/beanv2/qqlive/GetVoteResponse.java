/*
 * Holds a required error code at tag 0 and an optional VoteData struct at tag 1, which is omitted
 * on write when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetVoteResponse extends JceStruct {
    /**
     * Blank VoteData used as the struct-type template for decoding tag 1.
     */
    static VoteData cache_voteData = new VoteData();
    public int errCode = 0;
    public VoteData voteData = null;

    public GetVoteResponse() {
    }

    public GetVoteResponse(int errCode, VoteData voteData) {
        this.errCode = errCode;
        this.voteData = voteData;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        if (this.voteData != null) {
            _os.write(this.voteData, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.voteData = (VoteData) _is.read(cache_voteData, 1, false);
    }
}
