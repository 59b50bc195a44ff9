/*
 * Comment author roles: a watcher or a recorder.
 */
package com.tencent.chickendinnerdanmaku.constant;

public enum CommentUserType {
    TYPE_WATCHER(0),

    TYPE_RECORDER(1),
    ;

    private int value;

    CommentUserType(int value) {
        this.value = value;
    }

    /**
     * Ordinal 1 gives TYPE_RECORDER; every other input, including negatives and unknown codes,
     * gives TYPE_WATCHER.
     */
    public static CommentUserType fromOrdinal(int oldOrdinal) {
        CommentUserType result = TYPE_WATCHER;
        CommentUserType[] values = CommentUserType.values();
        for (CommentUserType type : values) {
            if (type.ordinal() == oldOrdinal) {
                result = type;
                break;
            }
        }

        return result;
    }
}
