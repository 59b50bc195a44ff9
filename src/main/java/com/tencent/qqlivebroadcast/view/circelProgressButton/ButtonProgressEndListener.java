/*
 * Finishes a button's morph into PROGRESS: clears the morphing flag and sets the state before
 * checkState, so the state manager receives the already-updated button.
 */
package com.tencent.qqlivebroadcast.view.circelProgressButton;

class ButtonProgressEndListener implements OnAnimationEndListener {
    final CircularProgressButton button;

    ButtonProgressEndListener(CircularProgressButton circularProgressButton) {
        this.button = circularProgressButton;
    }

    @Override
    public void onAnimationEnd() {
        this.button.morphingInProgress = false;
        this.button.state = CircularProgressButton.State.PROGRESS;
        this.button.stateManager.checkState(this.button);
    }
}
