/*
 * Sends a vote id with a list of VoteSubjectLive entries as JCE tags 0 and 1; the id is required
 * on decode, and the list is optional and skipped on write when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PostVoteLiveRequest extends JceStruct {

    public String voteId = "";
    public ArrayList<VoteSubjectLive> voteSubjects = null;

    /**
     * One-element template list; its VoteSubjectLive tells the stream what element type tag 1
     * holds.
     */
    static ArrayList<VoteSubjectLive> cache_voteSubjects ;
    static {
        cache_voteSubjects = new ArrayList<VoteSubjectLive>();
        VoteSubjectLive tmp = new VoteSubjectLive();
        cache_voteSubjects.add(tmp);
    }

    public PostVoteLiveRequest() {
        super();
    }
    public PostVoteLiveRequest(String voteId, ArrayList<VoteSubjectLive> voteSubjects) {
        super();
        this.voteId = voteId;
        // The caller's list is stored by reference, so later changes to it show up in what writeTo
        // encodes.
        this.voteSubjects = voteSubjects;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.voteId, 0);
        if (null != this.voteSubjects) {
            _os.write(this.voteSubjects, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.voteId = _is.readString(0, true);
        this.voteSubjects = (ArrayList<VoteSubjectLive>) _is.read(cache_voteSubjects, 1, false);
    }

}
