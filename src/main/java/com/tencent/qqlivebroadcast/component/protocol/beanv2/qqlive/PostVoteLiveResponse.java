/*
 * Pairs a required int error code (tag 0) with an optional VoteInfoLive (tag 1) in a JCE struct,
 * writing the latter only when non-null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PostVoteLiveResponse extends JceStruct {

    public int errCode = 0;
    public VoteInfoLive voteInfo = null;

    /**
     * Decoding template for tag 1, created once in the static block.
     */
    static VoteInfoLive cache_voteInfo ;

    static {
        cache_voteInfo = new VoteInfoLive();
    }

    public PostVoteLiveResponse() {
        super();
    }
    public PostVoteLiveResponse(int errCode, VoteInfoLive voteInfo) {
        super();
        this.errCode = errCode;
        this.voteInfo = voteInfo;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        if (null != this.voteInfo) {
            _os.write(this.voteInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        // An absent tag 1 yields a null voteInfo, while errCode must be present or the read fails.
        this.voteInfo = (VoteInfoLive) _is.read(cache_voteInfo, 1, false);
    }

}
