/*
 * Comment post request as a JCE struct: key, post type and report type sit under required tags 0
 * to 2, while content, comment and vote ids and the image URL are optional strings. Tag 8 is
 * unused, so imageUrl travels under tag 9, and both writeTo and readFrom must keep that gap.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PostCommentRequest extends JceStruct {

    public String commentKey = "";
    public int postType = 0;
    public int reportType = 0;
    public String content = "";
    public String commentId = "";
    public String voteId = "";
    public String voteSubjectId = "";
    public String voteOptionId = "";
    public String imageUrl = "";

    public PostCommentRequest() {
        super();
    }
    public PostCommentRequest(String commentKey, int postType, int reportType, String content, String commentId, String voteId, String voteSubjectId, String voteOptionId, String imageUrl) {
        super();
        this.commentKey = commentKey;
        this.postType = postType;
        this.reportType = reportType;
        this.content = content;
        this.commentId = commentId;
        this.voteId = voteId;
        this.voteSubjectId = voteSubjectId;
        this.voteOptionId = voteOptionId;
        this.imageUrl = imageUrl;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // commentKey, postType and reportType are always written, matching their required reads.
        os.write(this.commentKey, 0);
        os.write(this.postType, 1);
        os.write(this.reportType, 2);
        // Null optional fields are left out and come back null, while an empty string is written
        // and comes back empty, so the two stay distinct across a round trip.
        if (null != this.content) {
            os.write(this.content, 3);
        }
        if (null != this.commentId) {
            os.write(this.commentId, 4);
        }
        if (null != this.voteId) {
            os.write(this.voteId, 5);
        }
        if (null != this.voteSubjectId) {
            os.write(this.voteSubjectId, 6);
        }
        if (null != this.voteOptionId) {
            os.write(this.voteOptionId, 7);
        }
        if (null != this.imageUrl) {
            os.write(this.imageUrl, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.commentKey = is.readString(0, true);
        this.postType = is.read(this.postType, 1, true);
        this.reportType = is.read(this.reportType, 2, true);
        this.content = is.readString(3, false);
        this.commentId = is.readString(4, false);
        this.voteId = is.readString(5, false);
        this.voteSubjectId = is.readString(6, false);
        this.voteOptionId = is.readString(7, false);
        // Tag 9, not 8, matching writeTo.
        this.imageUrl = is.readString(9, false);
    }

}
