/*
 * Pairs a required int error code (tag 0) with an optional VoteData payload (tag 1), writing the
 * payload only when non-null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PostVoteResponse extends JceStruct {

    public int errCode = 0;
    public VoteData voteData = null;

    /**
     * Template the stream uses to build the VoteData for tag 1.
     */
    static VoteData cache_voteData ;

    static {
        cache_voteData = new VoteData();
    }

    public PostVoteResponse() {
        super();
    }
    public PostVoteResponse(int errCode, VoteData voteData) {
        super();
        this.errCode = errCode;
        this.voteData = voteData;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        if (null != this.voteData) {
            _os.write(this.voteData, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        // With tag 1 absent, voteData is null after decoding even if it held an object before.
        this.voteData = (VoteData) _is.read(cache_voteData, 1, false);
    }

}
