/*
 * Maps the comment request kinds (live, anchor live, video on demand) to fixed codes.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.model;

public enum CommentReqType {
    TYPE_LIVE(0), TYPE_ANCHOR_LIVE(1), TYPE_VOD(2);
    private int value;

    private CommentReqType(int i) {
        this.value = i;
    }

    /**
     * Matches on ordinal, not on the stored value; the two agree here (0, 1, 2). An unmatched code
     * such as 5 falls back to TYPE_LIVE, so the result is never null.
     */
    public static CommentReqType fromCode(int i) {
        for (CommentReqType commentReqType : values()) {
            if (commentReqType.ordinal() == i) {
                return commentReqType;
            }
        }
        return TYPE_LIVE;
    }
}
