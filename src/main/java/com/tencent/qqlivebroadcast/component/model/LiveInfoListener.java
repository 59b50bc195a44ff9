package com.tencent.qqlivebroadcast.component.model;

public interface LiveInfoListener {
    /**
     * Called on the main thread with type, error code, action name and message.
     */
    void onLiveInfoResult(int i, int i2, String str, String str2);
}
