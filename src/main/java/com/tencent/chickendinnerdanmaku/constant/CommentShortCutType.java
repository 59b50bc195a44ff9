/*
 * Three shortcut categories, each tagged with an int value equal to its ordinal.
 */
package com.tencent.chickendinnerdanmaku.constant;

public enum CommentShortCutType {
    TYPE_SHORT_CUT_lIVE_WATCHER(0),

    TYPE_SHORT_CUT_REMIND_WATCHER(1),

    TYPE_SHORT_CUT_RECORDER(2),
    ;

    private int value;

    CommentShortCutType(int value) {
        this.value = value;
    }

    /**
     * Linear scan by ordinal; an out-of-range input such as 5 returns TYPE_SHORT_CUT_lIVE_WATCHER
     * rather than throwing, unlike indexing values() directly.
     */
    public static CommentShortCutType fromOrdinal(int oldOrdinal) {
        CommentShortCutType result = TYPE_SHORT_CUT_lIVE_WATCHER;
        CommentShortCutType[] values = CommentShortCutType.values();
        for (CommentShortCutType type : values) {
            if (type.ordinal() == oldOrdinal) {
                result = type;
                break;
            }
        }

        return result;
    }
}
