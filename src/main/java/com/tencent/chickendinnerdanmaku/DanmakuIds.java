package com.tencent.chickendinnerdanmaku;

import com.tencent.qqlivebroadcast.R;

/**
 * Views of the danmaku input dialog.
 */
public final class DanmakuIds {
    public static final int input = R.id.danmaku_input;
    public static final int sendButton = R.id.danmaku_send_button;
}
