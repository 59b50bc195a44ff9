package com.tencent.qqlivebroadcast.view.dialog;

/**
 * Told which button of a user card was pressed: 1 follow, 2 the user's space, 4 report.
 * Returns whether the action was taken.
 */
public interface UserCardCallback {
    boolean onCardAction(int action);
}
