package com.tencent.chickendinnerdanmaku;

import com.tencent.qqlivebroadcast.R;

/**
 * Theme of the danmaku input dialog.
 */
public final class DanmakuStyles {
    public static final int dialogStyle = R.style.DanmakuInputDialog;
}
