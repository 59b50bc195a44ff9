/*
 * Gives the danmaku code its own names for string resource IDs of the app's R class; each value is
 * an ID to resolve through resources, not the text itself.
 */
package com.tencent.chickendinnerdanmaku;

import com.tencent.qqlivebroadcast.R;

/**
 * Texts of the danmaku rows and the input dialog.
 */
public final class DanmakuStrings {
    public static final int emptyInputTip = R.string.danmaku_empty_input_tip;
    public static final int tooLongTip = R.string.danmaku_too_long_tip;
    public static final int managerLabel = R.string.danmaku_manager_label;
    public static final int systemMessage = R.string.danmaku_system_message;
    public static final int directorLabel = R.string.danmaku_director_label;
    public static final int operationLabel = R.string.danmaku_operation_label;
}
