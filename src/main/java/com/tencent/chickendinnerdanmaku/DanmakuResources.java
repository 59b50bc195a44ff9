package com.tencent.chickendinnerdanmaku;

import com.tencent.qqlivebroadcast.R;

/**
 * Drawables of the danmaku text rows.
 */
public final class DanmakuResources {
    public static final int failedIcon = R.drawable.danmaku_failed_icon;
    public static final int directorBackground = R.drawable.danmaku_director_background;
}
