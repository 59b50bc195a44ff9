package com.tencent.qqlivebroadcast.view.circelProgressButton;

/**
 * Remembers the progress a CircularProgressButton was asked for while it was changing state, and
 * applies it once the change is over.
 */
class StateManager {
    private int progress;

    StateManager(CircularProgressButton button) {
        progress = button.getProgress();
    }

    void saveProgress(CircularProgressButton button) {
        progress = button.getProgress();
    }

    /** Applies a progress that was set while the button was changing state. */
    void checkState(CircularProgressButton button) {
        if (button.getProgress() != progress) {
            button.setProgress(button.getProgress());
        }
    }
}
