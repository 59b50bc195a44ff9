/*
 * Where a live start was triggered from, reported by ordinal position.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter;

public enum StartLiveEntrance {
    MAIN_ACTIVITY,
    NOTICE_LIST,
    NOTICE_IN_MAIN_ACTIVITY,
    PUSH
}
