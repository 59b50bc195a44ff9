/*
 * Posted 300 ms after show: forces the soft keyboard up for the input field, then calls onShown if
 * a listener is set.
 */
package com.tencent.chickendinnerdanmaku.view;

class ShowInputRunnable implements Runnable {

    final DanmakuInputDialog dialog;

    ShowInputRunnable(DanmakuInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.showKeyboard();
        if (dialog.listener != null) {
            dialog.listener.onShown();
        }
    }
}
