/*
 * Gives each danmaku row role its own name for a colour resource ID of the app's R class. These
 * values are resource IDs, not colour values, so they must be resolved through resources before
 * they are set on text or paints.
 */
package com.tencent.chickendinnerdanmaku;

import com.tencent.qqlivebroadcast.R;

/**
 * Colours of the danmaku text rows.
 */
public final class DanmakuColors {
    public static final int nameColor = R.color.comment_nick_name;
    public static final int contentColor = R.color.danmaku_content;
    public static final int managerNameColor = R.color.danmaku_manager_name;
    public static final int managerContentColor = R.color.danmaku_manager_content;
    public static final int setManagerContentColor = R.color.danmaku_set_manager_content;
    public static final int failedColor = R.color.comment_waring_red;
    public static final int giftTextColor = R.color.danmaku_gift_text;
    public static final int giftHighlightColor = R.color.danmaku_gift_highlight;
    public static final int concernColor = R.color.danmaku_concern;
    public static final int directorNameColor = R.color.danmaku_director_name;
    public static final int directorContentColor = R.color.danmaku_director_content;
}
