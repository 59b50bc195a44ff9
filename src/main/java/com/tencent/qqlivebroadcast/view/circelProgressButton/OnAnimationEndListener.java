package com.tencent.qqlivebroadcast.view.circelProgressButton;

/**
 * Told when a CircularProgressButton has finished changing into its next state.
 */
interface OnAnimationEndListener {
    void onAnimationEnd();
}
