/*
 * Callbacks a client implements to hear about focusing state changes, focus lock results and
 * autofocus outcomes.
 */
package com.tencent.livedevicedetector.encoder.camera;

public interface FocusListener {

    void onFocusingChanged(boolean focusing);

    void onFocusLocked(boolean success);

    void onAutoFocusResult(boolean success);

}
