package com.tencent.qqlivebroadcast.component.encoder.camera;

/**
 * 摄像头状态回调<br>
 * 
 */
public interface FocusListener {
    

    /**
     * 暂停状态变化回调
     * */
    void onPauseStateChanged(boolean isPaused);

    /**
     * 开始状态变化回调
     * */
    void onStartStateChanged(boolean isPaused);
    /**
     * 对焦结果回调
     * */
    void onFocusResult(boolean success);
}
