package com.tencent.qqlivebroadcast.business.recorder.views;

/**
 * Told whether the server has the comment switch open, each time comments arrive.
 */
public interface OnStateChangeListener {
    void onStateChanged(boolean opened);
}
