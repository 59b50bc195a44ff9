/*
 * Danmaku message kinds, each tied to an int code; the codes skip numbers, so from
 * TYPE_COMMENT_GIFT on they differ from the ordinals.
 */
package com.tencent.chickendinnerdanmaku.constant;

import com.tencent.chickendinnerdanmaku.config.Logger;

public enum DanmakuContentType {
    TYPE_COMMENT_NORMAL(0),
    TYPE_COMMENT_OPERATION(1),
    TYPE_COMMENT_STAR(2),
    TYPE_COMMENT_GIFT(4),
    TYPE_COMMENT_SYSTEM(7),
    TYPE_COMMENT_DIRECTOR(8),
    TYPE_COMMENT_CONCERN(9),

    TYPE_COMMENT_AUDIENCE_IN(10),
    TYPE_SET_AS_MANAGER(12),
    TYPE_MANAGER_MSG(13),


    TYPE_COMMENT_FAILED(100),
    TYPE_COMMENT_GIFT_TEXT(101),

    TYPE_COMMENT_FAILED_BE_KILLED(102),
    ;

    private int value;

    DanmakuContentType(int value) {
        this.value = value;
    }

    /**
     * Looks up by code, not ordinal: 7 yields TYPE_COMMENT_SYSTEM, whose ordinal is 4, while an
     * unknown code such as 3 returns TYPE_COMMENT_NORMAL.
     */
    public static DanmakuContentType fromValue(int mType) {

        DanmakuContentType result = TYPE_COMMENT_NORMAL;

        DanmakuContentType[] values = DanmakuContentType.values();
        for (DanmakuContentType type : values) {
            if (type.value == mType) {
                result = type;
                // Only a successful match is logged; the fallback path returns silently.
                Logger.debug("DanmakuContentType", "danmakuContentType:" + result.toString() + ":"
                        + result.value + ",mType:" + mType);
                break;
            }
        }

        return result;
    }
}
