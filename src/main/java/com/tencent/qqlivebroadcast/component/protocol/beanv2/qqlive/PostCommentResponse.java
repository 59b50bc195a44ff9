/*
 * Returns an error code and an optional list of CommentItem entries as JCE tags 0 and 1; errCode
 * is required on decode, the list is not.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PostCommentResponse extends JceStruct {

    public int errCode = 0;
    public ArrayList<CommentItem> commentList = null;

    /**
     * Holds one placeholder CommentItem so the list read in readFrom knows which element type to
     * build.
     */
    static ArrayList<CommentItem> cache_commentList ;
    static {
        cache_commentList = new ArrayList<CommentItem>();
        CommentItem tmp = new CommentItem();
        cache_commentList.add(tmp);
    }

    public PostCommentResponse() {
        super();
    }
    public PostCommentResponse(int errCode, ArrayList<CommentItem> commentList) {
        super();
        this.errCode = errCode;
        this.commentList = commentList;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        if (null != this.commentList) {
            _os.write(this.commentList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        // A missing tag 1 leaves commentList null, so callers must handle null as well as an empty
        // list.
        this.commentList = (ArrayList<CommentItem>) _is.read(cache_commentList, 1, false);
    }

    @Override
    public String toString() {
        return "PostCommentResponse{" +
                "errCode=" + errCode +
                ", commentList=" + commentList +
                '}';
    }
}
