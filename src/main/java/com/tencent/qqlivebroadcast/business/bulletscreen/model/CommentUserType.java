/*
 * Distinguishes the viewer side from the broadcaster side of the comment screen, each with a fixed
 * code.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.model;

public enum CommentUserType {
    TYPE_WATCHER(0), TYPE_RECORDER(1);
    private int value;

    private CommentUserType(int i) {
        this.value = i;
    }

    /**
     * Matches on ordinal (0 or 1); any other code falls back to TYPE_WATCHER.
     */
    public static CommentUserType fromCode(int i) {
        for (CommentUserType commentUserType : values()) {
            if (commentUserType.ordinal() == i) {
                return commentUserType;
            }
        }
        return TYPE_WATCHER;
    }
}
