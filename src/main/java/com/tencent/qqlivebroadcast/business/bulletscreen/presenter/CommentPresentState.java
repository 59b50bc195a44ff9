/*
 * Three presenter states: idle, started and stopped.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.presenter;

public enum CommentPresentState {
    IDLE,
    START,
    STOP
}
