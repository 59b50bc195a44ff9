/*
 * Response to a DM comment list query, holding an error code, polling timings, a session key and
 * three comment lists, encoded under JCE tags 0 to 8. writeTo skips any null list or session key.
 * readFrom treats only tags 0 and 1 as required, so the lists may be null after decoding when the
 * peer omitted them. Three static single-element lists, filled in a static initializer, act as
 * decoding templates for the list tags.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class BaseDMCommentListResponse extends JceStruct {
    /**
     * Each template list holds one empty DMComment because the JCE stream takes the element type
     * of a list from its first element; the lists are shared by all instances and only read from.
     */
    static ArrayList<DMComment> cache_commentList;
    static ArrayList<DMComment> cache_vPropCommentList;
    static ArrayList<DMComment> cache_vOpCommentList;
    public int errCode;
    public int dwNextTimeDur;
    public ArrayList<DMComment> commentList;
    public long ddwLastStamp;
    public int dwLoopInterval;
    public int bContinued;
    public String strSessionKey;
    public ArrayList<DMComment> vPropCommentList;
    public ArrayList<DMComment> vOpCommentList;

    public BaseDMCommentListResponse() {
        this.errCode = 0;
        this.dwNextTimeDur = 0;
        this.commentList = null;
        this.ddwLastStamp = 0L;
        this.dwLoopInterval = 0;
        this.bContinued = 0;
        this.strSessionKey = "";
        this.vPropCommentList = null;
        this.vOpCommentList = null;
    }

    /**
     * Sets every field to its default and then overwrites each with the matching argument, so the
     * result holds exactly the arguments, nulls included.
     */
    public BaseDMCommentListResponse(final int errCode, final int dwNextTimeDur, final ArrayList<DMComment> commentList, final long ddwLastStamp, final int dwLoopInterval, final int bContinued, final String strSessionKey, final ArrayList<DMComment> vPropCommentList, final ArrayList<DMComment> vOpCommentList) {
        this.errCode = 0;
        this.dwNextTimeDur = 0;
        this.commentList = null;
        this.ddwLastStamp = 0L;
        this.dwLoopInterval = 0;
        this.bContinued = 0;
        this.strSessionKey = "";
        this.vPropCommentList = null;
        this.vOpCommentList = null;
        this.errCode = errCode;
        this.dwNextTimeDur = dwNextTimeDur;
        this.commentList = commentList;
        this.ddwLastStamp = ddwLastStamp;
        this.dwLoopInterval = dwLoopInterval;
        this.bContinued = bContinued;
        this.strSessionKey = strSessionKey;
        this.vPropCommentList = vPropCommentList;
        this.vOpCommentList = vOpCommentList;
    }

    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        jceOutputStream.write(this.dwNextTimeDur, 1);
        // A null list is left out here; the matching optional read in readFrom then finds no tag,
        // leaving the field null on the other side.
        if (this.commentList != null) {
            jceOutputStream.write(this.commentList, 2);
        }
        jceOutputStream.write(this.ddwLastStamp, 3);
        jceOutputStream.write(this.dwLoopInterval, 4);
        jceOutputStream.write(this.bContinued, 5);
        if (this.strSessionKey != null) {
            jceOutputStream.write(this.strSessionKey, 6);
        }
        if (this.vPropCommentList != null) {
            jceOutputStream.write(this.vPropCommentList, 7);
        }
        if (this.vOpCommentList != null) {
            jceOutputStream.write(this.vOpCommentList, 8);
        }
    }

    /**
     * Tags 0 and 1 must be present. Every later tag is read as optional, so a numeric field falls
     * back to the value it held before the call, and a missing string or list becomes null.
     */
    public void readFrom(final JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.dwNextTimeDur = jceInputStream.read(this.dwNextTimeDur, 1, true);
        this.commentList = (ArrayList<DMComment>)jceInputStream.read((Object)BaseDMCommentListResponse.cache_commentList, 2, false);
        this.ddwLastStamp = jceInputStream.read(this.ddwLastStamp, 3, false);
        this.dwLoopInterval = jceInputStream.read(this.dwLoopInterval, 4, false);
        this.bContinued = jceInputStream.read(this.bContinued, 5, false);
        this.strSessionKey = jceInputStream.readString(6, false);
        // Both extra comment lists decode with their own templates but produce the same DMComment
        // element type as commentList.
        this.vPropCommentList = (ArrayList<DMComment>)jceInputStream.read((Object)BaseDMCommentListResponse.cache_vPropCommentList, 7, false);
        this.vOpCommentList = (ArrayList<DMComment>)jceInputStream.read((Object)BaseDMCommentListResponse.cache_vOpCommentList, 8, false);
    }

    static {
        (BaseDMCommentListResponse.cache_commentList = new ArrayList<DMComment>()).add(new DMComment());
        (BaseDMCommentListResponse.cache_vPropCommentList = new ArrayList<DMComment>()).add(new DMComment());
        (BaseDMCommentListResponse.cache_vOpCommentList = new ArrayList<DMComment>()).add(new DMComment());
    }
}
