/*
 * Carries the server reply to a comment-list request: an error code, a duration, a list of
 * DMComment entries, a stamp, an interval, a continuation flag and a session key, encoded under
 * JCE tags 0 to 6. writeTo and readFrom use the same tag numbers, and readFrom decodes the list
 * through the shared static prototype cacheCommentList. Only tags 0 and 1 must be present when
 * reading.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.DMComment;

import java.util.ArrayList;

public final class DMCommentListResponse extends JceStruct {
    /**
     * Prototype list holding one empty DMComment. The JCE reader takes the element type from its
     * first entry to decode tag 2, so the list must stay non-empty. It is static and shared by
     * every instance.
     */
    static ArrayList<DMComment> cacheCommentList;
    public int bContinued;
    public ArrayList<DMComment> commentList;
    public long ddwLastStamp;
    public int dwLoopInterval;
    public int dwNextTimeDur;
    public int errCode;
    public String strSessionKey;

    static {
        cacheCommentList = new ArrayList<>();
        DMComment comment = new DMComment();
        cacheCommentList.add(comment);
    }

    public DMCommentListResponse() {
        commentList = null;
        errCode = 0;
        dwNextTimeDur = 0;
        ddwLastStamp = 0L;
        dwLoopInterval = 0;
        bContinued = 0;
        strSessionKey = "";
    }

    /**
     * Fields are first reset to their defaults and then overwritten by the arguments, so a null
     * commentList or strSessionKey passed in is stored as null.
     */
    public DMCommentListResponse(int errCode, int dwNextTimeDur, ArrayList<DMComment> commentList, long ddwLastStamp,
            int dwLoopInterval, int bContinued, String strSessionKey) {
        this.commentList = null;
        this.errCode = 0;
        this.dwNextTimeDur = 0;
        this.ddwLastStamp = 0L;
        this.dwLoopInterval = 0;
        this.bContinued = 0;
        this.strSessionKey = "";
        this.errCode = errCode;
        this.dwNextTimeDur = dwNextTimeDur;
        this.commentList = commentList;
        this.ddwLastStamp = ddwLastStamp;
        this.dwLoopInterval = dwLoopInterval;
        this.bContinued = bContinued;
        this.strSessionKey = strSessionKey;
    }

    public final void writeTo(JceOutputStream jceos) {
        jceos.write(this.errCode, 0);
        jceos.write(this.dwNextTimeDur, 1);
        // A null list or session key is skipped rather than written, so the receiving side sees
        // that tag as absent.
        if (this.commentList != null) {
            jceos.write(this.commentList, 2);
        }
        jceos.write(this.ddwLastStamp, 3);
        jceos.write(this.dwLoopInterval, 4);
        jceos.write(this.bContinued, 5);
        if (this.strSessionKey != null) {
            jceos.write(this.strSessionKey, 6);
        }
    }

    /**
     * errCode and dwNextTimeDur are required, so a stream missing tag 0 or 1 fails to decode.
     * Missing optional int tags keep their current values.
     */
    public final void readFrom(JceInputStream jceis) {
        this.errCode = jceis.read(this.errCode, 0, true);
        this.dwNextTimeDur = jceis.read(this.dwNextTimeDur, 1, true);
        this.commentList = ((ArrayList<DMComment>) jceis.read(cacheCommentList, 2, false));
        this.ddwLastStamp = jceis.read(this.ddwLastStamp, 3, false);
        this.dwLoopInterval = jceis.read(this.dwLoopInterval, 4, false);
        this.bContinued = jceis.read(this.bContinued, 5, false);
        this.strSessionKey = jceis.readString(6, false);
    }
}
