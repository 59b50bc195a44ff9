package com.tencent.chickendinnerdanmaku;

import com.tencent.qqlivebroadcast.R;

/**
 * Layout of the danmaku input dialog.
 */
public final class DanmakuLayouts {
    public static final int inputDialog = R.layout.danmaku_input_dialog;
}
