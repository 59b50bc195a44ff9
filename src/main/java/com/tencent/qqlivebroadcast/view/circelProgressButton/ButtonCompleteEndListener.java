/*
 * Finishes a button's morph into the COMPLETE state, showing its complete icon or text.
 */
package com.tencent.qqlivebroadcast.view.circelProgressButton;

class ButtonCompleteEndListener implements OnAnimationEndListener {
    final CircularProgressButton button;

    ButtonCompleteEndListener(CircularProgressButton circularProgressButton) {
        this.button = circularProgressButton;
    }

    @Override
    public void onAnimationEnd() {
        // An icon value of 0 falls back to completeText; otherwise the text is cleared so only the
        // icon shows.
        if (this.button.completeIcon != 0) {
            this.button.setText(null);
            this.button.setIcon(this.button.completeIcon);
        } else {
            this.button.setText(this.button.completeText);
        }
        this.button.morphingInProgress = false;
        this.button.state = CircularProgressButton.State.COMPLETE;
        this.button.stateManager.checkState(this.button);
    }
}
