/*
 * Kinds of comment request, passed to CommentPresenter.requestComments.
 */
package com.tencent.chickendinnerdanmaku.constant;

public enum CommentReqType {
    TYPE_LIVE(0),

    TYPE_ANCHOR_LIVE(1),

    TYPE_VOD(2),
    ;

    private int value;

    CommentReqType(int value) {
        this.value = value;
    }

    /**
     * Matches by ordinal, not by the stored value; anything unmatched, e.g. 3 or -1, falls back to
     * TYPE_LIVE instead of throwing.
     */
    public static CommentReqType fromOrdinal(int value) {
        CommentReqType result = TYPE_LIVE;
        CommentReqType[] values = CommentReqType.values();
        for (CommentReqType type : values) {
            if (type.ordinal() == value) {
                result = type;
                break;
            }
        }

        return result;
    }

}
