/*
 * Clears the remembered toast message so ScreenUtils.showToast will show the same text again.
 */
package com.tencent.livedevicedetector.encoder.camera;

final class ToastResetTask implements Runnable{

    @Override
    public void run() {
        ScreenUtils.lastMessage = "";
    }
}
