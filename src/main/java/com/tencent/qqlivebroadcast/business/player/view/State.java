/*
 * Tip states for PlayerTipsView; Nothing means no tip panel is shown.
 */
package com.tencent.qqlivebroadcast.business.player.view;

/**
 * 底层播放器状态
 */
public enum State {
    Nothing,
    Loading,
    Error,
    Completion,
    BeforeLive
}
